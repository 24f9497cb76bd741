package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.ProjectInfo;

import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs work on a project, each time on a connection of its own. Only shared locks exist, and they
 * do not exclude each other, so no work waits for another.
 */
class MFProjectHandler implements IMFProjectHandler {

	private static final Logger L = LoggerFactory.getLogger(MFProjectHandler.class);

	private final String projectName;
	/** null when the project is not configured */
	private final ProjectInfo projectInfo;

	MFProjectHandler(String projectName, ProjectInfo projectInfo) {
		this.projectName = projectName;
		this.projectInfo = projectInfo;
	}

	@Override
	public void executeWithLock(IMFProjectHandler owner, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor)
			throws InterruptedException, ExecutionException {
		if (monitor.isCanceled()) {
			throw new InterruptedException("canceled before working on project " + projectName);
		}
		L.debug("{} lock on project {} for {}", lockType, projectName, owner);
		try {
			if (projectInfo == null) {
				throw new EZSourceConnectionException("Project " + projectName + " is not configured");
			}
			try (EZSourceConnection conn = new EZSourceConnection(projectInfo)) {
				runnable.run(conn, monitor);
			}
		} catch (RuntimeException e) {
			throw new ExecutionException(e);
		}
	}
}
