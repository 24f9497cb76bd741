/*
 * Checks that list parameters given to EZSourceConnection.executeSQL reach the query through the
 * temporary table of their data type. The test databases are filled once for the class, and the
 * SAMPLE1 connection is opened from its settings map through ProjectInfoConverter.
 */
package com.ez.ezsource.connection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.ProjectInfoConverter;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EZSourceConnectionTest {

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	private static EZSourceConnection open(String project) {
		return new EZSourceConnection(ProjectInfoConverter.convert(ProjectsSettings.getProjectInfo(project)));
	}

	@Test
	void listValuesReachTheQueryThroughTheTempTableOfTheirTypeAndReplaceTheLastOnes() {
		String sql = "select ApplicationName from Applications where ApplicationID in (select * from #numeric_param_temp)"
				+ " or ApplicationName in (select * from #string_param_temp) order by ApplicationName";
		try (EZSourceConnection conn = open("SAMPLE1")) {
			// The integer 2 goes to #numeric_param_temp and "CUSTOMERS" to #string_param_temp, so
			// both applications match, sorted by name.
			assertArrayEquals(new String[][] { { "BILLING" }, { "CUSTOMERS" } },
					conn.executeSQL(sql, List.of(EZSourceDataType.Integer, EZSourceDataType.String), List.of(2, "CUSTOMERS")));
			// This call passes only the integer 1, and only CUSTOMERS comes back, so the earlier 2
			// and "CUSTOMERS" values no longer match.
			assertArrayEquals(new String[][] { { "CUSTOMERS" } },
					conn.executeSQL(sql, List.of(EZSourceDataType.Integer), List.of(1)));
		}
	}
}
