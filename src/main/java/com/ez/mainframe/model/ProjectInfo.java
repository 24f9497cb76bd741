package com.ez.mainframe.model;

import com.ez.mainframe.projects.info.ProjectsSettings;

import java.util.Map;

/**
 * A project as the workbench shows it: its name and its info map, which holds its settings (see
 * {@link ProjectsSettings}). Projects are equal by name and sort by name.
 */
public class ProjectInfo implements Comparable<ProjectInfo> {

	private final String name;
	private final Map<String, Object> info;

	public ProjectInfo(String name, Map<String, Object> info) {
		this.name = name;
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> getInfo() {
		return info;
	}

	public boolean isVME() {
		return "VME".equalsIgnoreCase(getEnvironment());
	}

	public boolean isZOS() {
		return "z/OS".equalsIgnoreCase(getEnvironment());
	}

	/**
	 * @return whether this is a plain workspace project, which has no repository database
	 */
	public boolean isEclipse() {
		return info == null || info.get(ProjectsSettings.URL) == null;
	}

	private String getEnvironment() {
		return info == null ? null : (String) info.get(ProjectsSettings.ENVIRONMENT);
	}

	@Override
	public int compareTo(ProjectInfo o) {
		return name.compareTo(o.name);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProjectInfo && name.equals(((ProjectInfo) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
