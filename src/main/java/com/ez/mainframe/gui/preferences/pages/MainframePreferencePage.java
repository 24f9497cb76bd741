package com.ez.mainframe.gui.preferences.pages;

import com.ez.mainframe.gui.internal.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The root of the Mainframe preference pages: it holds no setting, it only says what the pages
 * under it are for.
 */
public class MainframePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public MainframePreferencePage() {
		setDescription(Messages.getString(MainframePreferencePage.class, "description"));
		noDefaultAndApplyButton();
	}

	@Override
	protected Control createContents(Composite parent) {
		return new Composite(parent, SWT.NONE);
	}

	@Override
	public void init(IWorkbench workbench) {
	}
}
