package com.ez.mainframe.editors.ddcl;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of DDCL sources.
 */
public class DDCLEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String DDCL_EDITOR_ID = "com.ez.mainframe.editors.ddcl.DDCLEditor";
}
