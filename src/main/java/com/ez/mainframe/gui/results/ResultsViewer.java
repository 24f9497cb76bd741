package com.ez.mainframe.gui.results;

import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedResultsContentProvider;
import com.ez.mainframe.gui.annotatedresults.AnnotatedViewer;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The tree of the Mainframe Results view: one root per analysis run and its results below, with the
 * annotation overlay on programs and jobs. Its methods run on the UI thread.
 */
public class ResultsViewer extends AnnotatedViewer {

	/** the invisible input, whose children are the roots */
	private AbstractResultElement roots;

	public void createControl(Composite parent) {
		buildTreeViewer(parent);
		clear();
	}

	public TreeViewer getTreeViewer() {
		return resultsTreeViewer;
	}

	/**
	 * Adds a root, replacing the root of the same label, and shows it with its children.
	 */
	public void addRoot(AbstractResultElement root) {
		disposeRoots(String.valueOf(root));
		roots.addChild(root);
		resultsTreeViewer.refresh();
		resultsTreeViewer.expandToLevel(root, 1);
		resultsTreeViewer.reveal(root);
	}

	/** Removes every root. */
	public void clear() {
		disposeRoots(null);
		roots = new AbstractResultElement("", null) {
		};
		resultsTreeViewer.setInput(roots);
	}

	public void dispose() {
		disposeRoots(null);
		unsetAnnotationsContext();
	}

	/**
	 * Disposes the roots that leave the view: those of the label, or all for null.
	 */
	private void disposeRoots(String label) {
		if (roots != null && roots.hasChildren()) {
			for (AbstractResultElement root : roots.getChildren().values()) {
				if (root instanceof AnalysisElement && (label == null || label.equals(String.valueOf(root)))) {
					((AnalysisElement) root).dispose();
				}
			}
		}
	}

	@Override
	protected void instantiateAnnotStateManager() {
		annStateManager = new ResultsAnnotationStateManager(this);
	}

	@Override
	protected AnnotatedResultsContentProvider getContentProvider() {
		return new ResultsContentProvider(annStateManager);
	}

	@Override
	protected IStyledLabelProvider getLabelProvider() {
		return new ResultsLabelProvider();
	}
}
