package com.ez.internal.utils;

import java.util.ServiceLoader;

/**
 * Finds the services of the program: the implementations registered in the bundle's
 * META-INF/services files.
 */
public final class ServiceUtils {

	private ServiceUtils() {
	}

	/**
	 * @return a new instance of the first implementation registered for the type, or null when
	 *         there is none
	 */
	public static <T> T getService(Class<T> type) {
		return ServiceLoader.load(type, type.getClassLoader()).findFirst().orElse(null);
	}
}
