package com.ez.common.ui.properties.sections;

import com.ez.common.ui.guielements.TabType;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A Properties view section: subclasses build their controls in {@link #composite}, take their
 * model from each new input in {@link #setSectionInput} and redraw in refresh when
 * {@link #allowRefresh()} says so.
 */
public abstract class AbstractEZSection extends AbstractPropertySection {

	protected Composite composite;

	private TabbedPropertySheetPage page;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		page = aTabbedPropertySheetPage;
		composite = getWidgetFactory().createComposite(parent);
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		setSectionInput(part, selection);
	}

	/**
	 * Whether refresh may redraw: the controls are alive, the page does not show another tab for
	 * the selection and, for a section under parent tabs, one of them is the selected tab.
	 */
	protected boolean allowRefresh() {
		if (composite == null || composite.isDisposed() || isShowingOtherTab(getSelection())) {
			return false;
		}
		Set<TabType> parents = getParentTabs();
		ITabDescriptor tab = page.getSelectedTab();
		return parents == null || tab != null && parents.stream().anyMatch(t -> t.getId().equals(tab.getId()));
	}

	/** Takes the section's model from the new input. */
	protected abstract void setSectionInput(IWorkbenchPart part, ISelection selection);

	/** The tabs this section is shown under, or null when it has none. */
	protected abstract Set<TabType> getParentTabs();

	/** Whether the page shows another tab than this section's for the selection. */
	protected abstract boolean isShowingOtherTab(ISelection selection);
}
