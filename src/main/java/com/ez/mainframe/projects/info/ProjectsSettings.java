package com.ez.mainframe.projects.info;

import com.ez.mainframe.model.ProjectInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The settings of the projects and of the annotation database: the properties file named by the
 * system property {@value #CONFIG_PROPERTY}, else projects.properties of the bundle. A value may
 * refer to another key of the file as ${key}. The file lists the projects under "projects"
 * (comma-separated); the settings of project NAME are the keys "project.NAME.*", and the info map
 * of a project holds them under the rest of their key, plus its {@value #NAME}.
 */
public final class ProjectsSettings {

	public static final String CONFIG_PROPERTY = "ez.projects.config";

	/** keys of a project's info map */
	public static final String NAME = "name", URL = "url", USER = "user", PASSWORD = "password", DB_ENGINE = "dbEngine",
			ENVIRONMENT = "environment", LANGUAGES = "languages", DATABASE_TYPES = "databaseTypes", UCMDB = "ucmdb";

	private static final Logger L = LoggerFactory.getLogger(ProjectsSettings.class);
	private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

	private static Properties settings;

	private ProjectsSettings() {
	}

	/**
	 * @return the configured projects, in the order of the file
	 */
	public static List<ProjectInfo> getProjects() {
		List<ProjectInfo> projects = new ArrayList<>();
		for (String name : getProjectNames()) {
			projects.add(new ProjectInfo(name, getProjectInfo(name)));
		}
		return projects;
	}

	/**
	 * @return the info map of the project, or null when it is not configured
	 */
	public static Map<String, Object> getProjectInfo(String name) {
		if (!getProjectNames().contains(name)) {
			return null;
		}
		String prefix = "project." + name + ".";
		Map<String, Object> info = new HashMap<>();
		for (String key : settings().stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				info.put(key.substring(prefix.length()), get(key));
			}
		}
		info.put(NAME, name);
		return info;
	}

	/**
	 * @return the value of the key with its references replaced, or null when it is not set
	 */
	public static String get(String key) {
		String value = settings().getProperty(key);
		if (value == null) {
			return null;
		}
		Matcher m = REFERENCE.matcher(value);
		StringBuilder resolved = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(resolved, Matcher.quoteReplacement(String.valueOf(get(m.group(1)))));
		}
		m.appendTail(resolved);
		return resolved.toString();
	}

	/**
	 * Opens a JDBC connection through a driver the bundle holds (DriverManager would not see it
	 * under OSGi).
	 */
	public static Connection connect(String url, String user, String password) throws SQLException {
		Properties credentials = new Properties();
		credentials.put("user", user == null ? "" : user);
		credentials.put("password", password == null ? "" : password);
		for (Driver driver : ServiceLoader.load(Driver.class, ProjectsSettings.class.getClassLoader())) {
			if (driver.acceptsURL(url)) {
				return driver.connect(url, credentials);
			}
		}
		throw new SQLException("No JDBC driver for " + url, "08001");
	}

	/**
	 * Opens the annotation database of the keys annotations.url, .user and .password.
	 */
	public static Connection connectAnnotationsDb() throws SQLException {
		return connect(get("annotations.url"), get("annotations.user"), get("annotations.password"));
	}

	private static List<String> getProjectNames() {
		List<String> names = new ArrayList<>();
		for (String name : settings().getProperty("projects", "").split(",")) {
			if (!name.isBlank()) {
				names.add(name.trim());
			}
		}
		return names;
	}

	private static synchronized Properties settings() {
		if (settings == null) {
			settings = new Properties();
			String file = System.getProperty(CONFIG_PROPERTY);
			try (InputStream in = file != null ? new FileInputStream(file)
					: ProjectsSettings.class.getResourceAsStream("/projects.properties")) {
				settings.load(in);
			} catch (IOException e) {
				L.error("cannot read the projects settings {}", file != null ? file : "projects.properties", e);
			}
		}
		return settings;
	}
}
