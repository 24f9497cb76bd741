/*
 * Builds the connection layer's ProjectInfo from a workbench project's settings map, reading each
 * entry by its ProjectsSettings key. Text entries are cast straight to String, the engine name
 * becomes a ServerType constant and the UCMDB entry becomes a boolean.
 */
package com.ez.workspace;

import static com.ez.mainframe.projects.info.ProjectsSettings.DATABASE_TYPES;
import static com.ez.mainframe.projects.info.ProjectsSettings.DB_ENGINE;
import static com.ez.mainframe.projects.info.ProjectsSettings.ENVIRONMENT;
import static com.ez.mainframe.projects.info.ProjectsSettings.LANGUAGES;
import static com.ez.mainframe.projects.info.ProjectsSettings.NAME;
import static com.ez.mainframe.projects.info.ProjectsSettings.PASSWORD;
import static com.ez.mainframe.projects.info.ProjectsSettings.UCMDB;
import static com.ez.mainframe.projects.info.ProjectsSettings.URL;
import static com.ez.mainframe.projects.info.ProjectsSettings.USER;

import com.ez.ezsource.connection.ProjectInfo;
import com.ez.ezsource.connection.ServerType;

import java.util.Map;

/**
 * Turns the info map of a workbench project into the project its connection works with.
 */
public final class ProjectInfoConverter {

	private ProjectInfoConverter() {
	}

	public static ProjectInfo convert(Map<String, Object> info) {
		// A missing engine entry makes ServerType.valueOf throw NullPointerException, and an
		// unknown name makes it throw IllegalArgumentException. A missing UCMDB entry parses to
		// false, and any entry holding a non-String value fails its cast with ClassCastException.
		return new ProjectInfo((String) info.get(NAME), (String) info.get(URL), (String) info.get(USER),
				(String) info.get(PASSWORD), ServerType.valueOf((String) info.get(DB_ENGINE)),
				(String) info.get(ENVIRONMENT), (String) info.get(LANGUAGES), (String) info.get(DATABASE_TYPES),
				Boolean.parseBoolean((String) info.get(UCMDB)));
	}
}
