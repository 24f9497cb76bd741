package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes statuses into the platform log and shows error messages to the user.
 */
public class LogUtil {

	private static final Logger L = LoggerFactory.getLogger(LogUtil.class);

	private LogUtil() {
	}

	/**
	 * Writes a status of the given severity (an {@link IStatus} constant) into the log of the bundle,
	 * or into the SLF4J log when there is no bundle (the plug-in is not running).
	 */
	public static void log(int severity, String message, Throwable t, Bundle bundle) {
		if (bundle != null) {
			Platform.getLog(bundle).log(new Status(severity, bundle.getSymbolicName(), message, t));
		} else if (severity == IStatus.ERROR) {
			L.error(message, t);
		} else {
			L.warn(message, t);
		}
	}

	public static void displayErrorMessage(Throwable t, String message, AbstractUIPlugin plugin, boolean log) {
		displayErrorMessage(t, message, "Error", plugin, log);
	}

	/**
	 * Shows the message in an error dialog; when log is true, the message and the throwable also go
	 * into the plug-in's log.
	 */
	public static void displayErrorMessage(Throwable t, String message, String title, AbstractUIPlugin plugin,
			boolean log) {
		if (log) {
			log(IStatus.ERROR, message, t, plugin == null ? null : plugin.getBundle());
		}
		Display display = Display.getDefault();
		display.asyncExec(() -> MessageDialog.openError(display.getActiveShell(), title, message));
	}
}
