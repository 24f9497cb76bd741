package com.ez.common.ui.properties.sections;

import com.ez.common.ui.guielements.TabType;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A Properties view section: subclasses build their controls in {@link #composite}, take their
 * model from each new input in {@link #setSectionInput} and redraw in refresh when
 * {@link #allowRefresh()} says so.
 */
public abstract class AbstractEZSection extends AbstractPropertySection {

	protected Composite composite;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		composite = getWidgetFactory().createComposite(parent);
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		setSectionInput(part, selection);
	}

	/**
	 * Whether refresh may redraw: the controls are alive and the page does not show another tab for
	 * the selection.
	 */
	protected boolean allowRefresh() {
		return composite != null && !composite.isDisposed() && !isShowingOtherTab(getSelection());
	}

	/** Takes the section's model from the new input. */
	protected abstract void setSectionInput(IWorkbenchPart part, ISelection selection);

	/**
	 * The tabs this section is shown under, or null when it has none (plugin.xml places the sections
	 * of the Properties view).
	 */
	protected abstract Set<TabType> getParentTabs();

	/** Whether the page shows another tab than this section's for the selection. */
	protected abstract boolean isShowingOtherTab(ISelection selection);
}
