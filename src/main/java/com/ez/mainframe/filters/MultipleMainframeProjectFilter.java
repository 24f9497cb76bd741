package com.ez.mainframe.filters;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.EZInputFilter;

import java.util.Collection;

/**
 * Base of the availability filters of analyses over mainframe projects: it counts the project
 * inputs and checks that each is a mainframe project with its settings; a subclass decides the
 * availability from these.
 */
public abstract class MultipleMainframeProjectFilter implements EZInputFilter {

	/**
	 * @return the number of project inputs
	 */
	protected int countProjects(Collection<?> inputs) {
		int count = 0;
		for (Object input : inputs) {
			if (input instanceof EZSourceProjectInputType) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return true when every input is a mainframe project (not an Eclipse one)
	 */
	protected boolean checkProjectsDefinition(Collection<?> inputs) {
		for (Object input : inputs) {
			ProjectInfo info = projectInfo(input);
			if (info == null || info.isEclipse()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when every input project has the settings its connection is made from
	 */
	protected boolean checkParameters(Collection<?> inputs) {
		for (Object input : inputs) {
			ProjectInfo info = projectInfo(input);
			if (info == null || info.getInfo() == null || info.getInfo().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private static ProjectInfo projectInfo(Object input) {
		Object info = input instanceof EZSourceProjectInputType ? ((EZSourceProjectInputType) input).getProperty("PROJECT_INFO") : null;
		return info instanceof ProjectInfo ? (ProjectInfo) info : null;
	}
}
