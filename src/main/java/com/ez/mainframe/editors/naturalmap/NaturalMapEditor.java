package com.ez.mainframe.editors.naturalmap;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of Natural map sources.
 */
public class NaturalMapEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String NATURALMAP_EDITOR_ID = "com.ez.mainframe.editors.naturalmap.NaturalMapEditor";
}
