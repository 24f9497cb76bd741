package com.ez.mainframe.editors.jcl;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of JCL sources.
 */
public class JCLEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String JCL_EDITOR_ID = "com.ez.mainframe.editors.jcl.JCLEditor";
}
