package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Work run on a project's open connection.
 */
public interface IMFRunnable {

	void run(EZSourceConnection conn, IProgressMonitor monitor);
}
