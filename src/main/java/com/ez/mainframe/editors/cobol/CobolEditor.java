package com.ez.mainframe.editors.cobol;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of COBOL sources.
 */
public class CobolEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String COBOL_EDITOR_ID = "com.ez.mainframe.editors.cobol.CobolEditor";
}
