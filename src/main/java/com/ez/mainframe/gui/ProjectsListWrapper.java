/*
 * Fills an SWT list with projects in their natural sort order, preselects the ones found in a
 * caller-given list, and can also copy those preselected projects into a collector list. A list
 * widget must exist, from a two- or three-argument constructor or from instantiateList, before
 * fill is called. fill stores the preselection list, and only when it is non-null does it populate
 * the widget and hook a resize listener that keeps a selected item in view. Subclasses can narrow
 * which projects are counted, shown or selected by overriding the protected hooks.
 */
package com.ez.mainframe.gui;

import com.ez.mainframe.model.ProjectInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the swt List.
 */
public class ProjectsListWrapper {
	/**
	 * copyrights statement
	 */
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private final static Logger L = LoggerFactory.getLogger(ProjectsListWrapper.class);

	/**
	 * When true, one index is selected: the position of the last matching project. When false,
	 * every matching position is selected.
	 */
	boolean singleSelect;

	boolean collectSelection;

	/**
	 * Holds the preselection list passed to fill, not the projects shown. Null makes fill do
	 * nothing.
	 */
	List<ProjectInfo> inputProjects;

	/**
	 * Target for matching projects, set only through collectSelection(List).
	 */
	List<ProjectInfo> selected;

	protected org.eclipse.swt.widgets.List lst;

	/**
	 * Constructor
	 */
	public ProjectsListWrapper() {
		singleSelect = false;
		collectSelection = false;
	}

	/**
	 * @param projectsGrp
	 * @param style
	 */
	public ProjectsListWrapper(Group projectsGrp, int style) {
		// this() resets both flags before the widget is created.
		this();
		instantiateList(projectsGrp, style);
	}

	/**
	 * @param parent
	 * @param style
	 * @param singleSelection
	 */
	public ProjectsListWrapper(Composite parent, int style,
			boolean singleSelection) {
		this();

		instantiateList(parent, style, singleSelection);
	}

	/**
	 * @param projectsGrp
	 * @param style
	 */
	public void instantiateList(Composite projectsGrp, int style) {
		lst = new org.eclipse.swt.widgets.List(projectsGrp, style);
	}

	/**
	 * @param parent
	 * @param style
	 * @param singleSelection
	 */
	public void instantiateList(Composite parent, int style,
			boolean singleSelection) {
		instantiateList(parent, style);
		// The flag only changes how doSelection applies indices. Whether the widget itself is
		// single or multi still comes from the style bits.
		singleSelect = singleSelection;
	}

	/**
	 * @param projects
	 * @param selectedPrjs
	 */
	public void fill(List<ProjectInfo> projects, List<ProjectInfo> selectedPrjs) {
		// The second argument becomes the source for shouldSelect.
		inputProjects = selectedPrjs;
		if (doFill()) {
			populateList(projects);

			addListener();
		}
	}

	/**
	 * @param projects
	 */
	protected void populateList(List<ProjectInfo> projects) {
		// Sized by the preselection count, since in multi-select mode each matching project fills
		// one slot.
		int[] selection = new int[inputProjects.size()];
		int prjIndex = 0;
		int selIndex = 0;

		// Sorts the caller's list in place, so ProjectInfo must be Comparable.
		Collections.sort(projects);
		for (ProjectInfo projectInfo : projects) {
			if (considerProject(projectInfo)) {
				if (shouldAdd(projectInfo)) {
					// add to list
					lst.add(projectInfo.getName(), prjIndex);
					// Data keys are the position as text, for example "0", "1".
					lst.setData(String.valueOf(prjIndex), projectInfo);
				}

				if (shouldSelect(projectInfo)) {
					// is selected!
					if (collectSelection) {
						if (selected == null) {
							L
									.warn("please give the list where to collect selection!");
						} else
							selected.add(projectInfo);
					}

					// Single mode overwrites, so the last match wins. For matches at positions 1
					// and 4, selIndex ends at 4.
					if (singleSelect) {
						selIndex = prjIndex;
					} else {
						// Multi mode appends. For matches at 1 and 4, selection becomes [1, 4,
						// ...] and selIndex becomes 2.
						selection[selIndex] = prjIndex;
						selIndex++;
					}
				}
				// Only considered projects advance the position.
				prjIndex++;
			}
		}

		// selIndex is a position in single mode but a count in multi mode. With no match in single
		// mode it stays 0, so item 0 gets selected.
		doSelection(selection, selIndex);
	}

	/**
	 * @param projectInfo
	 * @return <code>true</code> by default
	 */
	protected boolean shouldAdd(ProjectInfo projectInfo) {
		return true;
	}

	/**
	 * @param projectInfo
	 * @return <code>true</code> by default
	 */
	protected boolean considerProject(ProjectInfo projectInfo) {
		return true;
	}

	/**
	 * @param selection
	 * @param selIndex
	 */
	protected void doSelection(int[] selection, int selIndex) {
		if (singleSelect) {
			lst.select(selIndex);
		} else {
			// Drops the unused tail. For example, a 3-slot array with 2 matches becomes [1, 4].
			lst.select(Arrays.copyOf(selection, selIndex));
		}
	}

	/**
	 * @param projectInfo
	 * @return
	 */
	protected boolean shouldSelect(ProjectInfo projectInfo) {
		// Matching relies on ProjectInfo.equals.
		return inputProjects.contains(projectInfo);
	}

	/**
	 * @return
	 */
	protected boolean doFill() {
		if (inputProjects != null)
			return true;
		return false;
	}

	/**
	 * On resize, scrolls to the first selected item when none of the selected
	 * items is visible.
	 */
	protected void addListener() {
		lst.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				int[] selection = lst.getSelectionIndices();
				if (selection.length > 0) {
					boolean selectionShown = false;
					for (int i = 0; i < selection.length; i++) {
						int index = selection[i];
						int listHeight = lst.getBounds().height;
						int itemHeight = lst.getItemHeight();
						// Top of the item relative to the visible area. For example, item height
						// 20, index 5 and scroll position 40 give 60, which counts as shown if 60
						// is at most list height minus 20.
						int selectionHeight = (itemHeight * index)
								- lst.getVerticalBar().getSelection();
						if (selectionHeight >= 0
								&& selectionHeight <= listHeight - itemHeight) {
							selectionShown = true;
							break;
						}
					}
					if (!selectionShown) {
						// No selected item is fully visible, so the list scrolls to the first one.
						lst.setTopIndex(selection[0]);
					}
				}
			}
		});
	}

	/**
	 * @param collector
	 */
	public void collectSelection(List<ProjectInfo> collector) {
		selected = collector;
		// Passing null switches collection off.
		collectSelection = selected != null;
	}

	/**
	 * @return
	 */
	public org.eclipse.swt.widgets.List getList() {
		return lst;
	}

}
