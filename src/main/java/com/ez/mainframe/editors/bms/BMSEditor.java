package com.ez.mainframe.editors.bms;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of BMS sources.
 */
public class BMSEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String BMS_EDITOR_ID = "com.ez.mainframe.editors.bms.BMSEditor";
}
