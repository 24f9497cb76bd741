package com.ez.mainframe.selection;

import com.ez.ezsource.connection.ProjectInfo;

import java.util.Map;

/**
 * Decides what applies to a project from its settings: its environment, its languages, its
 * database types and the other comma-separated lists of its info map. Values compare ignoring case.
 */
public class Manager {

	private static final Manager INSTANCE = new Manager();

	public static Manager getInstance() {
		return INSTANCE;
	}

	/**
	 * @return whether the list under the key of the project's info map holds the value
	 */
	public boolean checkAvailability(Map<String, Object> info, String key, String value) {
		return info != null && listed(info.get(key), value);
	}

	public static boolean evaluateEnvironment(ProjectInfo prjInfo, String environment) {
		return listed(prjInfo.getEnvironment(), environment);
	}

	public static boolean evaluateDbTypes(ProjectInfo prjInfo, String dbType) {
		return listed(prjInfo.getDatabaseTypes(), dbType);
	}

	/**
	 * @param languages comma-separated
	 * @return whether the project has one of the languages
	 */
	public static boolean evaluateLanguages(ProjectInfo prjInfo, String languages) {
		return listed(prjInfo.getLanguages(), languages);
	}

	/**
	 * @return whether one of the comma-separated values is in the comma-separated list
	 */
	private static boolean listed(Object list, String values) {
		if (list == null) {
			return false;
		}
		for (String entry : list.toString().split(",")) {
			for (String value : values.split(",")) {
				if (entry.trim().equalsIgnoreCase(value.trim())) {
					return true;
				}
			}
		}
		return false;
	}
}
