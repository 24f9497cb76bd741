package com.ez.mainframe.editors.scl;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of SCL sources.
 */
public class SCLEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String SCL_EDITOR_ID = "com.ez.mainframe.editors.scl.SCLEditor";
}
