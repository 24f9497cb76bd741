package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.LockType;

import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs work on one project's repository database.
 */
public interface IMFProjectHandler {

	/**
	 * Opens a connection to the project, runs the work on it under the lock and closes it.
	 * 
	 * @param owner the handler that holds the lock, usually this one
	 * @throws InterruptedException when the monitor is canceled before the work starts
	 * @throws ExecutionException wrapping what opening the connection or the work threw
	 */
	void executeWithLock(IMFProjectHandler owner, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor)
			throws InterruptedException, ExecutionException;
}
