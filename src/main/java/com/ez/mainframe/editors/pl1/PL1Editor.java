package com.ez.mainframe.editors.pl1;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of PL/I sources.
 */
public class PL1Editor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String PL1_EDITOR_ID = "com.ez.mainframe.editors.pl1.PL1Editor";
}
