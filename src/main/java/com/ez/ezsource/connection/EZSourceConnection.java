package com.ez.ezsource.connection;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One connection to a project's repository database. Rows come back as String[][], each cell the
 * text of its column's value (null for SQL NULL), or null when there is no row. List parameters go
 * into the connection's own one-column tables #string_param_temp and #numeric_param_temp, which the
 * SQL reads with "in (select * from ...)".
 * <p>
 * Failures are unchecked: {@link EZSourceConnectionException} when the database cannot be reached
 * or refuses the user, and {@link EZSourceNativeException} when it fails to run a statement.
 */
public class EZSourceConnection implements AutoCloseable {

	private static final Logger L = LoggerFactory.getLogger(EZSourceConnection.class);

	private final ProjectInfo projectInfo;
	private final Connection connection;
	private final String stringParams;
	private final String numericParams;

	/**
	 * Opens the connection and creates its parameter tables.
	 */
	public EZSourceConnection(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
		stringParams = Utils.getTempTableName(projectInfo.getDbEngine(), "string_param_temp");
		numericParams = Utils.getTempTableName(projectInfo.getDbEngine(), "numeric_param_temp");
		try {
			connection = ProjectsSettings.connect(projectInfo.getUrl(), projectInfo.getUser(), projectInfo.getPassword());
		} catch (SQLException e) {
			throw failure(e, true);
		}
		try (Statement st = connection.createStatement()) {
			// SQL Server keeps '#' tables to the session by itself; the H2 stand-in has to be told.
			String create = "H2".equals(connection.getMetaData().getDatabaseProductName())
					? "create local temporary table " : "create table ";
			st.execute(create + stringParams + " (val nvarchar(4000))");
			st.execute(create + numericParams + " (val int)");
		} catch (SQLException e) {
			close();
			throw failure(e, false);
		}
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public String[][] executeSQL(String sql) {
		try (Statement st = connection.createStatement()) {
			return st.execute(sql) ? rows(st.getResultSet()) : null;
		} catch (SQLException e) {
			throw failure(e, false);
		}
	}

	/**
	 * Runs the SQL after putting the values into the parameter tables, each into the table of its
	 * type (Integer values into #numeric_param_temp, the others into #string_param_temp).
	 */
	public String[][] executeSQL(String sql, List<EZSourceDataType> types, List<?> values) {
		fillParams(types, values);
		return executeSQL(sql);
	}

	/**
	 * Calls the stored procedure as {call proc(?, ...)} with one argument per parameter.
	 * 
	 * @param params the arguments, or null for none
	 */
	public String[][] execNonTransactionalStoredProc(String proc, Object[] params) {
		int count = params == null ? 0 : params.length;
		String call = "{call " + proc + "(" + String.join(", ", Collections.nCopies(count, "?")) + ")}";
		try (CallableStatement cs = connection.prepareCall(call)) {
			for (int i = 0; i < count; i++) {
				cs.setObject(i + 1, params[i]);
			}
			return cs.execute() ? rows(cs.getResultSet()) : null;
		} catch (SQLException e) {
			throw failure(e, false);
		}
	}

	/**
	 * Calls the stored procedure with the scalar arguments after putting the list values into the
	 * parameter tables, where the procedure reads them.
	 */
	public String[][] execNonTransactionalStoredProc(String proc, String[] params, List<EZSourceDataType> types,
			List<String> values) {
		fillParams(types, values);
		return execNonTransactionalStoredProc(proc, params);
	}

	@Override
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			L.warn("closing the connection to project {}", projectInfo.getName(), e);
		}
	}

	private void fillParams(List<EZSourceDataType> types, List<?> values) {
		try (Statement st = connection.createStatement();
				PreparedStatement strings = connection.prepareStatement("insert into " + stringParams + " values (?)");
				PreparedStatement numbers = connection.prepareStatement("insert into " + numericParams + " values (?)")) {
			st.execute("delete from " + stringParams);
			st.execute("delete from " + numericParams);
			for (int i = 0; i < values.size(); i++) {
				PreparedStatement insert = types.get(i) == EZSourceDataType.Integer ? numbers : strings;
				insert.setObject(1, values.get(i));
				insert.addBatch();
			}
			strings.executeBatch();
			numbers.executeBatch();
		} catch (SQLException e) {
			throw failure(e, false);
		}
	}

	private static String[][] rows(ResultSet rs) throws SQLException {
		List<String[]> rows = new ArrayList<>();
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			String[] row = new String[columns];
			for (int i = 0; i < columns; i++) {
				row[i] = rs.getString(i + 1);
			}
			rows.add(row);
		}
		return rows.isEmpty() ? null : rows.toArray(new String[0][]);
	}

	/**
	 * SQL states of class 08 are broken connections; while connecting, any failure (a refused login
	 * too) means the database cannot be reached.
	 */
	private RuntimeException failure(SQLException e, boolean connecting) {
		String state = String.valueOf(e.getSQLState());
		String message = projectInfo.getName() + ": " + e.getMessage();
		if (connecting || state.startsWith("08")) {
			return new EZSourceConnectionException(message, e);
		}
		return new EZSourceNativeException(message, e);
	}
}
