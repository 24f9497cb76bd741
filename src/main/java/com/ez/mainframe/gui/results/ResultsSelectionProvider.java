/*
 * Stands between the results tree and the workbench: every selection read or fired passes through
 * offered, which swaps each StatementElement for its EZEntityID and keeps all other elements as
 * they are. Each client listener is attached to the tree as a forwarder lambda, which is kept in a
 * map keyed by that listener so that removal can detach the same lambda. Plain listeners and
 * post-selection listeners have separate maps. setSelection hands its selection to the tree
 * unchanged, so it takes tree elements, not ids.
 */
package com.ez.mainframe.gui.results;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;

/**
 * The selection the Mainframe Results view offers to the workbench: the tree's, with each statement
 * replaced by its EZEntityID, which the statement sections of the Properties view read.
 */
public class ResultsSelectionProvider implements IPostSelectionProvider {

	private final StructuredViewer tree;
	private final Map<ISelectionChangedListener, ISelectionChangedListener> listeners = new HashMap<>();
	private final Map<ISelectionChangedListener, ISelectionChangedListener> postListeners = new HashMap<>();

	public ResultsSelectionProvider(StructuredViewer tree) {
		this.tree = tree;
	}

	@Override
	public ISelection getSelection() {
		return offered(tree.getStructuredSelection());
	}

	@Override
	public void setSelection(ISelection selection) {
		tree.setSelection(selection);
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// computeIfAbsent makes a second add of the same listener reuse its existing forwarder,
		// and a single remove then takes it out of the map.
		tree.addSelectionChangedListener(listeners.computeIfAbsent(listener, this::forwarder));
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		// Removing a listener that was never added finds no forwarder and does nothing.
		ISelectionChangedListener forwarder = listeners.remove(listener);
		if (forwarder != null) {
			tree.removeSelectionChangedListener(forwarder);
		}
	}

	@Override
	public void addPostSelectionChangedListener(ISelectionChangedListener listener) {
		tree.addPostSelectionChangedListener(postListeners.computeIfAbsent(listener, this::forwarder));
	}

	@Override
	public void removePostSelectionChangedListener(ISelectionChangedListener listener) {
		ISelectionChangedListener forwarder = postListeners.remove(listener);
		if (forwarder != null) {
			tree.removePostSelectionChangedListener(forwarder);
		}
	}

	private ISelectionChangedListener forwarder(ISelectionChangedListener listener) {
		// The forwarded event names this provider, not the tree, as its source, and carries the
		// selection converted the same way getSelection converts it.
		return e -> listener.selectionChanged(new SelectionChangedEvent(this, offered(e.getStructuredSelection())));
	}

	private static IStructuredSelection offered(IStructuredSelection selection) {
		// For example, a selection of a program and a statement becomes the program and the
		// statement's id, in that order; an empty selection yields an empty StructuredSelection.
		List<Object> elements = ((List<?>) selection.toList()).stream()
				.map(e -> e instanceof StatementElement ? ((StatementElement) e).getEntityID() : e).collect(Collectors.toList());
		return new StructuredSelection(elements);
	}
}
