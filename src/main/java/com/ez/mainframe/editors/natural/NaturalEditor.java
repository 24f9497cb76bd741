package com.ez.mainframe.editors.natural;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of Natural sources.
 */
public class NaturalEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String NATURAL_EDITOR_ID = "com.ez.mainframe.editors.natural.NaturalEditor";
}
