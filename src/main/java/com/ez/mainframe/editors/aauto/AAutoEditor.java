package com.ez.mainframe.editors.aauto;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of AAUTO sources.
 */
public class AAutoEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String AAUTO_EDITOR_ID = "com.ez.mainframe.editors.aauto.AAutoEditor";
}
