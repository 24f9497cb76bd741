/*
 * Builds a handler for a named project, reading its connection info from the projects settings
 * when the caller passes none.
 */
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.ProjectInfo;
import com.ez.workspace.ProjectInfoConverter;

import java.util.Map;

/**
 * The connection service over the projects of the settings.
 */
public class MFConnectionService implements IMFConnectionService {

	@Override
	public IMFProjectHandler getProjectHandler(String projectName, ProjectInfo projectInfo) {
		if (projectInfo == null) {
			Map<String, Object> info = ProjectsSettings.getProjectInfo(projectName);
			// An unconfigured project keeps a null info, so the handler fails only when work is
			// run on it.
			projectInfo = info == null ? null : ProjectInfoConverter.convert(info);
		}
		return new MFProjectHandler(projectName, projectInfo);
	}
}
