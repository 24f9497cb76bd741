package com.ez.mainframe.editors.assembler;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of Assembler sources.
 */
public class AssemblerEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String ASSEMBLER_EDITOR_ID = "com.ez.mainframe.editors.assembler.AssemblerEditor";
}
