package stubs.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stands in for the stored procedures of the repository database on SQL Server that the dataset
 * flow calls: each is a CREATE ALIAS of stubs/db/datasetflow.sql bound to a method here that runs a
 * parameterized SELECT over the tables of that file and returns its rows, with the columns at the
 * places where DatasetFlow reads them (columns it does not read are null in the JCL rows). List
 * parameters are read from the connection's #numeric_param_temp table, which EZSourceConnection
 * fills. H2 calls each method once with null arguments when it prepares the call.
 */
public final class DatasetFlowProcedures {

	/** the steps a dataset's DD cards are in, their job and program */
	private static final String STEP_JOIN = " from DDCards c join JclSteps s on s.StepID = c.StepID"
			+ " join jcljob j on j.JobID = s.JobID ";

	private DatasetFlowProcedures() {
	}

	/**
	 * EZReports_DatasetFlow_JCLInfo: one row per DD card of the dataset (of that member; "" for
	 * the cards without one): 0 JCL path, 1 line in proc, 11 DD name, 12 job name, 13 job id, 14
	 * proc name (-1 for none), 15 step name, 16 PGM name, 17 program id (null when the program is
	 * not in the repository), 24 step id, 25 step ordinal in the job.
	 */
	public static ResultSet jclInfo(Connection conn, String datasetId, String member) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select j.Path, s.LineInProc, "
				+ "null as c2, null as c3, null as c4, null as c5, null as c6, null as c7, null as c8, null as c9, null as c10, "
				+ "c.DDName, j.JobName, j.JobID, coalesce(s.ProcName, '-1') as ProcName, s.StepName, s.PgmName, s.ProgramID, "
				+ "null as c18, null as c19, null as c20, null as c21, null as c22, null as c23, s.StepID, s.OrdinalInJob"
				+ STEP_JOIN + "where c.DatasetID = ? and coalesce(c.MemberName, '') = ? order by j.JobName, s.OrdinalInJob");
		ps.setString(1, datasetId);
		ps.setString(2, member);
		return ps.executeQuery();
	}

	/**
	 * EZReports_DatasetFlow_DDCards_Of_Step: the DD cards with a dataset of the steps in
	 * #numeric_param_temp: 0 step id, 1 step name, 2 card id, 3 DD name, 4 dataset name, 5 dataset
	 * id, 6 job name, 7 step ordinal, 8 member ("" for none), 9 job id, 10 step id, 11 SYSOUT class
	 * ("" for none). No column is null.
	 */
	public static ResultSet cardsOfStep(Connection conn) throws SQLException {
		return conn.prepareStatement("select s.StepID, s.StepName, c.CardID, c.DDName, d.DatasetName, d.DatasetID, j.JobName, "
				+ "s.OrdinalInJob, coalesce(c.MemberName, '') as MemberName, j.JobID, s.StepID as StepID2, "
				+ "coalesce(c.Sysout, '') as Sysout" + STEP_JOIN + "join Datasets d on d.DatasetID = c.DatasetID "
				+ "where s.StepID in (select val from #numeric_param_temp) order by s.StepID, c.CardID").executeQuery();
	}

	/**
	 * EZReports_DatasetFlow_DDCards_Of_Step_2: every DD card of the steps in #numeric_param_temp,
	 * SYSOUT ones too: 0 card id, 1 DD name, 2 dataset name, 3 dataset id, 4 job id, 5 step id, 6
	 * SYSOUT class.
	 */
	public static ResultSet allCardsOfStep(Connection conn) throws SQLException {
		return conn.prepareStatement("select c.CardID, c.DDName, d.DatasetName, c.DatasetID, j.JobID, s.StepID, c.Sysout"
				+ STEP_JOIN + "left join Datasets d on d.DatasetID = c.DatasetID "
				+ "where s.StepID in (select val from #numeric_param_temp) order by s.StepID, c.CardID").executeQuery();
	}

	/**
	 * EZViewer_CalledProgramID: the programs the program calls: 0 caller id, 1 called id.
	 * 
	 * @param levels how deep to follow the calls; the stand-in knows direct calls only
	 */
	public static ResultSet calledPrograms(Connection conn, Integer programId, Integer levels) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select CallerID, CalledID from ProgramCalls where CallerID = ? order by CalledID");
		ps.setObject(1, programId);
		return ps.executeQuery();
	}

	/**
	 * EZViewer_JCLGetUseInProgsAndFdd: what the programs in #numeric_param_temp do with the file of
	 * the DD name: 0 program name, 1 program id, 2 DD name, 3 access code, 4 program path, 5 line.
	 */
	public static ResultSet programsUsingDD(Connection conn, String ddName) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select p.ProgramName, p.ProgramID, f.DDName, f.AccessCode, p.Path, f.Line "
				+ "from ProgramFiles f join programs p on p.ProgramID = f.ProgramID where f.DDName = ? "
				+ "and f.ProgramID in (select val from #numeric_param_temp) order by p.ProgramName");
		ps.setString(1, ddName);
		return ps.executeQuery();
	}
}
