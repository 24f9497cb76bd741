package com.ez.mainframe.gui.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the bundle's errors and warnings into the platform log (the Error Log), or into the
 * SLF4J log when the bundle is not running.
 */
public class MainframeGUIErrorLog {

	private static final Logger L = LoggerFactory.getLogger(MainframeGUIErrorLog.class);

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
		if (plugin != null) {
			plugin.getLog().log(new Status(severity, Activator.PLUGIN_ID, message, t));
		} else if (severity == IStatus.ERROR) {
			L.error(message, t);
		} else {
			L.warn(message, t);
		}
	}
}
