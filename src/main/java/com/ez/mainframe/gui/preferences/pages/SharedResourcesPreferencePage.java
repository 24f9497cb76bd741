/*
 * Shows a preference page with a single integer field for the shared-resource fold limit, kept
 * under the key shResFoldPreference in the store from PreferenceUtils. The field editor framework
 * loads, validates and saves the value.
 */
package com.ez.mainframe.gui.preferences.pages;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.preferences.PreferenceUtils;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class SharedResourcesPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	/** The copyright */
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
			+ "\u00a9 Copyright Examplesoft Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	private IntegerFieldEditor foldLimit;

	public SharedResourcesPreferencePage() {
		// GRID style places each field editor's label and control in aligned grid columns.
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferenceUtils.getPreferenceStore());
		setDescription("");
	}

	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		foldLimit = new IntegerFieldEditor("shResFoldPreference", Messages
				.getString(SharedResourcesPreferencePage.class,
						"shared.res.fold.label"), parent);
		// A value below 2, or text that is not an integer, shows the error message and marks the
		// page invalid until it is corrected.
		foldLimit.setValidRange(2, Integer.MAX_VALUE);
		foldLimit.setErrorMessage(Messages.getString(
				SharedResourcesPreferencePage.class, "shared.res.fold.error"));
		addField(foldLimit);
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
