/*
 * Lists the projects of ProjectsSettings in an SWT list and is itself the view's selection
 * provider. The selection is built on demand from the list's selected indices, each mapped to the
 * ProjectInfo that the wrapper stores as data under the index written as a string key. Each SWT
 * Selection event on the list sends that selection to every listener. setSelection changes the
 * list without notifying anyone.
 */
package com.ez.mainframe.gui.views;

import com.ez.mainframe.gui.ProjectsListWrapper;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.util.ArrayList;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.part.ViewPart;

/**
 * The Mainframe Projects view: the projects of the settings, listed by a {@link ProjectsListWrapper}
 * with multiple selection. The view's selection holds the selected projects ({@link ProjectInfo}),
 * which the commands of the Mainframe menu read.
 */
public class ProjectsView extends ViewPart implements ISelectionProvider {

	public static final String ID = "com.ez.mainframe.gui.views.projects";

	/**
	 * ListenerList ignores a listener that is already present, so a second add of the same
	 * listener changes nothing.
	 */
	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();

	private List list;

	@Override
	public void createPartControl(Composite parent) {
		ProjectsListWrapper projects = new ProjectsListWrapper(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL, false);
		projects.fill(ProjectsSettings.getProjects(), new ArrayList<>());
		list = projects.getList();
		list.addListener(SWT.Selection, e -> {
			SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
			listeners.forEach(l -> l.selectionChanged(event));
		});
		getSite().setSelectionProvider(this);
	}

	@Override
	public void setFocus() {
		list.setFocus();
	}

	@Override
	public ISelection getSelection() {
		java.util.List<ProjectInfo> selected = new ArrayList<>();
		// For example, selected indices 0 and 2 give the ProjectInfo objects stored under keys "0"
		// and "2", in list order.
		for (int index : list.getSelectionIndices()) {
			selected.add((ProjectInfo) list.getData(String.valueOf(index)));
		}
		return new StructuredSelection(selected);
	}

	@Override
	public void setSelection(ISelection selection) {
		java.util.List<?> projects = ((IStructuredSelection) selection).toList();
		// Clearing first leaves unselected every item that is not in the given selection. SWT's
		// programmatic select and deselect send no Selection event, so listeners are not told of
		// the change.
		list.deselectAll();
		for (int i = 0; i < list.getItemCount(); i++) {
			// contains compares with equals, and an empty selection leaves nothing selected.
			if (projects.contains(list.getData(String.valueOf(i)))) {
				list.select(i);
			}
		}
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}
}
