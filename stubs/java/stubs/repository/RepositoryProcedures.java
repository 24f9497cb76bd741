package stubs.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stands in for the stored procedures of the repository database on SQL Server: each is a
 * CREATE ALIAS of stubs/db/procedures.sql bound to a method here that runs a parameterized SELECT
 * over the tables of stubs/db and returns its rows. H2 calls each method once with null arguments
 * when it prepares the call, to learn its columns.
 */
public final class RepositoryProcedures {

	private RepositoryProcedures() {
	}

	/**
	 * EZReports_SharedResources_RDBMS: the project's relational tables, by name.
	 */
	public static ResultSet sharedRdbmsTables(Connection conn) throws SQLException {
		return conn.prepareStatement("select TableName from SqlTables order by TableName").executeQuery();
	}
}
