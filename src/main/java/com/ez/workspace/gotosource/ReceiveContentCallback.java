package com.ez.workspace.gotosource;

import org.eclipse.core.resources.IFile;

/**
 * Receives the content that an {@link IGoToSourceService} fetched.
 */
public interface ReceiveContentCallback {

	/**
	 * @param path the resource path
	 * @param file the workspace file holding the content, or null
	 * @param content the content
	 */
	void receiveContent(String path, IFile file, StringBuilder content);

	/** Called when the content could not be fetched or the fetch was canceled. */
	void onErrorOrCancel();
}
