package com.ez.mainframe.gui.internal;

import com.ez.internal.utils.LogUtil;

import org.eclipse.core.runtime.IStatus;

/**
 * Writes the bundle's errors and warnings into the platform log (the Error Log), or into the
 * SLF4J log when the bundle is not running.
 */
public class MainframeGUIErrorLog {

	private MainframeGUIErrorLog() {
	}

	public static void err(String message, Throwable t) {
		log(IStatus.ERROR, message, t);
	}

	public static void warn(String message, Throwable t) {
		log(IStatus.WARNING, message, t);
	}

	private static void log(int severity, String message, Throwable t) {
		Activator plugin = Activator.getDefault();
		LogUtil.log(severity, message, t, plugin == null ? null : plugin.getBundle());
	}
}
