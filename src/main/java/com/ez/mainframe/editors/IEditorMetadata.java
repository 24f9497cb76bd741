package com.ez.mainframe.editors;

/**
 * What an editor input knows about the source it holds besides its text.
 */
public interface IEditorMetadata {

	/**
	 * @param info project name, source path, file name, details (such as version and level)
	 */
	void setInfo(String[] info);

	/**
	 * @param expanded whether the file service delivered the source expanded
	 */
	void hasExpanded(boolean expanded);
}
