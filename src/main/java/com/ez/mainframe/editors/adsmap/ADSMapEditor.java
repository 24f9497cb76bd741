package com.ez.mainframe.editors.adsmap;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of ADS map sources.
 */
public class ADSMapEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String ADSMAP_EDITOR_ID = "com.ez.mainframe.editors.adsmap.ADSMapEditor";
}
