package stubs.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stands in for the report-input stored procedures of the repository database on SQL Server: each
 * is a CREATE ALIAS of stubs/db/reportinputs.sql bound to a method here that runs a parameterized
 * SELECT over the tables of stubs/db and returns its rows.
 */
public final class ReportInputsProcedures {

	private ReportInputsProcedures() {
	}

	/**
	 * EZReports_Screens: the project's screens as ScreenCollector reads them (name, occurrence id,
	 * map set, type, id), by name.
	 * 
	 * @param occurIdPositive 1 for the screens whose source was found (occurrence id above 0) only,
	 *            0 for all
	 */
	public static ResultSet screens(Connection conn, Integer occurIdPositive) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select ScreenName, OccurID, MapSetName, ScreenType, ScreenID from Screens"
				+ " where OccurID > ? order by ScreenName");
		ps.setInt(1, occurIdPositive != null && occurIdPositive == 1 ? 0 : Integer.MIN_VALUE);
		return ps.executeQuery();
	}
}
