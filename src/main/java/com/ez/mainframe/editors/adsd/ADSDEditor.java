package com.ez.mainframe.editors.adsd;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of ADS dialog sources.
 */
public class ADSDEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String ADSD_EDITOR_ID = "com.ez.mainframe.editors.adsd.ADSDEditor";
}
