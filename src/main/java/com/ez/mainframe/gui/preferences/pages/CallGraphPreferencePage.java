package com.ez.mainframe.gui.preferences.pages;

import com.ez.workspace.preferences.WorkspacePrefUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The call-graph restrictions: a page around a {@link NameRestrictionsBlock}. Its store is the
 * workspace store that the block writes, so that the dialog saves it on OK.
 */
public class CallGraphPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private final NameRestrictionsBlock block = new NameRestrictionsBlock();

	public CallGraphPreferencePage() {
		// the block has no default values to restore
		noDefaultButton();
	}

	@Override
	protected IPreferenceStore doGetPreferenceStore() {
		return WorkspacePrefUtils.getPreferenceStore();
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		block.createControl(composite);
		return composite;
	}

	@Override
	public boolean performOk() {
		block.doStore();
		return true;
	}

	@Override
	public void init(IWorkbench workbench) {
	}
}
