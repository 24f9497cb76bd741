package com.ez.mainframe.editors.adsp;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text editor of ADS process sources.
 */
public class ADSProcessEditor extends TextEditor {

	/** the id it is registered under in plugin.xml */
	public static final String ADSP_EDITOR_ID = "com.ez.mainframe.editors.adsp.ADSProcessEditor";
}
