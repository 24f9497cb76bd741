/*
 * Wraps a mainframe ProjectInfo as an id segment whose id values hold only the project's name,
 * read from the project each time they are asked for.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZIDSegment;
import com.ez.mainframe.model.ProjectInfo;

/**
 * Id segment of a mainframe project, identified by its name.
 */
public class EZSourceProjectIDSg extends EZIDSegment {

	private final ProjectInfo projectInfo;

	public EZSourceProjectIDSg(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public String getProjectName() {
		return projectInfo.getName();
	}

	@Override
	protected Object[] idValues() {
		return new Object[] { getProjectName() };
	}
}
