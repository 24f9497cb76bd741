package com.ez.mainframe.gui.internal;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The bundle's texts: the key of a text is the simple name of the asking class, a dot and the key
 * it asks for.
 */
public class Messages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ez.mainframe.gui.internal.messages");

	private Messages() {
	}

	public static String getString(Class<?> clazz, String key) {
		String fullKey = clazz.getSimpleName() + "." + key;
		try {
			return BUNDLE.getString(fullKey);
		} catch (MissingResourceException e) {
			return '!' + fullKey + '!';
		}
	}

	public static String getString(Class<?> clazz, String key, Object[] args) {
		return MessageFormat.format(getString(clazz, key), args);
	}
}
