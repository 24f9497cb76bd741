package com.ez.ezsource.connection;

/**
 * The engine of a project's repository database, which decides its SQL dialect.
 */
public enum ServerType {
	SQL_SERVER
}
