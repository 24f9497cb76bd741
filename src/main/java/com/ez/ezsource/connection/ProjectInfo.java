package com.ez.ezsource.connection;

/**
 * A project as its connection sees it: its name, how to reach its repository database, and the
 * settings that decide which analyses apply (environment, languages and database types, each
 * list written comma-separated).
 */
public class ProjectInfo {

	private final String name;
	private final String url;
	private final String user;
	private final String password;
	private final ServerType dbEngine;
	private final String environment;
	private final String languages;
	private final String databaseTypes;
	private final boolean ucmdb;

	public ProjectInfo(String name, String url, String user, String password, ServerType dbEngine, String environment,
			String languages, String databaseTypes, boolean ucmdb) {
		this.name = name;
		this.url = url;
		this.user = user;
		this.password = password;
		this.dbEngine = dbEngine;
		this.environment = environment;
		this.languages = languages;
		this.databaseTypes = databaseTypes;
		this.ucmdb = ucmdb;
	}

	public String getName() {
		return name;
	}

	/** @return the JDBC URL of the repository database */
	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public ServerType getDbEngine() {
		return dbEngine;
	}

	/** @return the mainframe environment, for example z/OS, VME or SMART AS/400 */
	public String getEnvironment() {
		return environment;
	}

	/** @return the source languages, comma-separated */
	public String getLanguages() {
		return languages;
	}

	/** @return the kinds of database the programs use (Relational, IMS/DB, ADABAS...), comma-separated */
	public String getDatabaseTypes() {
		return databaseTypes;
	}

	/** @return whether the project groups its resources into applications (UCMDB) */
	public boolean isUCMDB() {
		return ucmdb;
	}
}
