package com.ez.workspace.preferences;

import com.ez.internal.utils.PathUtils;

import java.io.File;

/**
 * Folders of the workspace.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * @return the folder for temporary files of the workspace ("tmp" in its metadata folder),
	 *         created when missing
	 */
	public static String getTemporaryFolder() {
		File folder = new File(PathUtils.METADATA_FOLDER, "tmp");
		folder.mkdirs();
		return folder.getAbsolutePath();
	}
}
