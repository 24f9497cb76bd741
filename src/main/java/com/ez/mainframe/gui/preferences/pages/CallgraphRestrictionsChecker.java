package com.ez.mainframe.gui.preferences.pages;

import java.util.regex.Pattern;

/**
 * Decides whether a text can be a restricted call-graph name: a resource name made of letters,
 * digits, the national characters @ # $ and - _ . with the wildcards * ? %, not starting with #
 * (the names are kept as the keys of a properties file, where a leading # starts a comment).
 */
public class CallgraphRestrictionsChecker {

	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9@$_.*?%-][A-Za-z0-9@#$_.*?%-]*");

	/**
	 * @param entry the text to check
	 * @return true when the text is not a valid name
	 */
	public boolean check(String entry) {
		return entry == null || !NAME.matcher(entry).matches();
	}
}
