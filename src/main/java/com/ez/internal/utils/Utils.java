package com.ez.internal.utils;

import java.io.File;

/**
 * Places of the application on this machine.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * @return the folder that holds the application's own files, the same for every workspace:
	 *         ".ezmainframe" in the user's home; created when missing
	 */
	public static String getApplicationDefaultPath() {
		File folder = new File(System.getProperty("user.home"), ".ezmainframe");
		folder.mkdirs();
		return folder.getAbsolutePath();
	}
}
