package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.ProjectInfo;

/**
 * Gives access to the projects' repository databases.
 */
public interface IMFConnectionService {

	/**
	 * @param projectInfo how to reach the project, or null to take it from the projects settings
	 */
	IMFProjectHandler getProjectHandler(String projectName, ProjectInfo projectInfo);
}
