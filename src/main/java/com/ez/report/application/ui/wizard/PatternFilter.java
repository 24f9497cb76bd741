package com.ez.report.application.ui.wizard;

import java.util.regex.Pattern;

/**
 * Type-ahead matching: the pattern matches the start of a text, ignoring case, with '*' for any
 * characters and '?' for one.
 */
public class PatternFilter {

	public boolean complies(String target, String pattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(target).lookingAt();
	}
}
