package stubs.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stands in for the stored procedures of the repository database on SQL Server that list the
 * resources of a project for the shared-resources analysis: each is a CREATE ALIAS of
 * stubs/db/sharedresources.sql bound to a method here, which returns one row per resource of one
 * kind, with the columns SharedResourcesUtils reads.
 */
public final class SharedResourcesProcedures {

	private static final String DATA_RESOURCES = " from DataResources where ResourceTypeID = ? order by ResourceName";

	private SharedResourcesProcedures() {
	}

	/**
	 * EZViewer_SharedResources_Programs: name, id, program type, path, the parent of a CSECT or
	 * ENTRY, the parent's id and type.
	 */
	public static ResultSet programs(Connection conn) throws SQLException {
		return conn.prepareStatement("select p.ProgramName, p.ProgramID, p.ProgramTypeID, p.Path, p.Ancestor,"
				+ " a.ProgramID, a.ProgramTypeID from programs p left join programs a on a.ProgramName = p.Ancestor"
				+ " and a.Ancestor is null order by p.ProgramID").executeQuery();
	}

	/**
	 * EZViewer_SharedResources_Includes: name, id, include type (13, 67, 99 or 60), library, path.
	 */
	public static ResultSet includes(Connection conn) throws SQLException {
		return conn.prepareStatement("select IncludeName, IncludeID, IncludeTypeID, Library, Path from Includes"
				+ " order by IncludeID").executeQuery();
	}

	/**
	 * EZReports_SharedResources_JCLPhysicalDataset: each dataset the jobs name, with the first job
	 * that names it.
	 */
	public static ResultSet jclDatasets(Connection conn) throws SQLException {
		return conn.prepareStatement("select d.DatasetName, min(j.JobName) from JobDatasets d join jcljob j"
				+ " on j.JobID = d.JobID group by d.DatasetName order by d.DatasetName").executeQuery();
	}

	/** EZReports_SharedResources_RDBMS: the project's relational tables, by name. */
	public static ResultSet sharedRdbmsTables(Connection conn) throws SQLException {
		return conn.prepareStatement("select TableName from SqlTables order by TableName").executeQuery();
	}

	/** EZReports_SharedResources_File: file names. */
	public static ResultSet files(Connection conn) throws SQLException {
		return names(conn, 9);
	}

	/** EZReports_SharedResources_Database: IMS database name, id, information, DBD. */
	public static ResultSet imsDatabases(Connection conn) throws SQLException {
		return select(conn, "ResourceName, ResourceID, Info, Qualifier", 18);
	}

	/** EZReports_SharedResources_AdabasFile: name, file number, information. */
	public static ResultSet adabasFiles(Connection conn) throws SQLException {
		return select(conn, "ResourceName, Qualifier, Info", 56);
	}

	/** EZReports_SharedResources_AIMTable: table names. */
	public static ResultSet aimTables(Connection conn) throws SQLException {
		return names(conn, 64);
	}

	/** EZReports_SharedResources_AS400PrinterFile: printer file names. */
	public static ResultSet as400PrinterFiles(Connection conn) throws SQLException {
		return names(conn, 70);
	}

	/** EZReports_SharedResources_AS400DBFile: database file names. */
	public static ResultSet as400DbFiles(Connection conn) throws SQLException {
		return names(conn, 71);
	}

	/** EZReports_SharedResources_AS400CLFile: CL file names. */
	public static ResultSet as400ClFiles(Connection conn) throws SQLException {
		return names(conn, 72);
	}

	/** EZReports_SharedResources_IDMSSubschemaRecord: record name, subschema. */
	public static ResultSet idmsRecords(Connection conn) throws SQLException {
		return select(conn, "ResourceName, Qualifier", 77);
	}

	/** EZReports_SharedResources_IDMSSubschemaSet: set name, subschema. */
	public static ResultSet idmsSets(Connection conn) throws SQLException {
		return select(conn, "ResourceName, Qualifier", 78);
	}

	/** EZReports_SharedResources_Queue: queue names. */
	public static ResultSet queues(Connection conn) throws SQLException {
		return names(conn, 81);
	}

	/** EZReports_SharedResources_Datacom: table names. */
	public static ResultSet datacomTables(Connection conn) throws SQLException {
		return names(conn, 182);
	}

	private static ResultSet names(Connection conn, int type) throws SQLException {
		return select(conn, "ResourceName", type);
	}

	private static ResultSet select(Connection conn, String columns, int type) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select " + columns + DATA_RESOURCES);
		ps.setInt(1, type);
		return ps.executeQuery();
	}
}
