package com.ez.workspace.utils;

/**
 * Helpers for the values kept in files and preferences.
 */
public class FileUtils {

	/**
	 * Separates the names of a list kept as one text. It holds no regular-expression character, so
	 * the same value joins the names and splits them back.
	 */
	public static final String SEPARATOR = ";";

	private FileUtils() {
	}
}
