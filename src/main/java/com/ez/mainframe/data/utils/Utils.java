package com.ez.mainframe.data.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.gui.internal.Messages;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers over a project's repository data: its queries, temp table names and type labels.
 */
public class Utils {

	private static final Logger L = LoggerFactory.getLogger(Utils.class);

	/**
	 * The programs a project offers as inputs, children of assembler and SCL programs left out, in
	 * the rows of {@link ProgramInputsFactory}: name, type id, application name, program id, path.
	 */
	public static final String AVAILABLE_PROGRAMS_4FUJITSU_QUERY = "select ProgramName, ProgramTypeID, '' as appName, ProgramID, Path "
			+ "from programs where Ancestor is null order by ProgramName";

	/**
	 * The children (CSECTs, entries) of the programs named in the string parameter table, in the
	 * rows of {@link ProgramInputsFactory}. The table is written by its base name, string_param_temp,
	 * to be completed for the connection's engine.
	 */
	public static final String ASSEMBLER_CHILDREN_QUERY = "select ProgramName, ProgramTypeID, '' as appName, ProgramID, Path "
			+ "from programs where Ancestor in (select * from string_param_temp) order by ProgramName";

	/**
	 * The datasets a project offers as inputs, in the rows of MultipleVSAMCollector: id, name,
	 * generation number and member, one row per member that DD cards name (null for none), the rows
	 * of a name adjacent.
	 */
	public static final String AVAILABLE_DATASETS_QUERY = "select d.DatasetID, d.DatasetName, d.GenerationNumber, m.MemberName "
			+ "from Datasets d left join (select distinct DatasetID, MemberName from DDCards where MemberName is not null) m "
			+ "on m.DatasetID = d.DatasetID order by d.DatasetName, m.MemberName, d.DatasetID";

	/** The DDCL elements of a project: id, name, element type (DDCLElementCollector). */
	public static final String DDCL_ELEMENTS_QUERY = "select ElementID, ElementName, ElementType from DDCLElements order by ElementName";

	/**
	 * The VSAM files of a project, in the rows of VSAMFileCollector: id, name, generation number, the
	 * generations of a name adjacent.
	 */
	public static final String VSAM_FILES_QUERY = "select DatasetID, DatasetName, GenerationNumber from Datasets where IsVSAM = 1 "
			+ "order by DatasetName, GenerationNumber";

	/** The Adabas files of a project: id, name (AdabasFileCollector). */
	public static final String ADABAS_FILES_QUERY = "select FileID, FileName from AdabasFiles order by FileName";

	/**
	 * The stored procedure that lists a project's screens (ScreenCollector): name, occurrence id, map
	 * set, type, id.
	 */
	public static final String SCREENS_PROCEDURE = "EZReports_Screens";

	/** program type ids that have a label of their own */
	private static final Set<Integer> TYPES = Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 19, 21, 22, 23,
			65, 118, 119, 120, 121, 220);

	private static final Set<Integer> DDCL_TYPES = Set.of(3, 4, 10, 11, 12, 14, 16, 24, 25, 26, 27, 28, 29);

	private Utils() {
	}

	/**
	 * @return the name of the connection's temp table with the given base name
	 */
	public static String getTempTableName(EZSourceConnection conn, String baseName) {
		return getTempTableName(conn.getProjectInfo().getDbEngine(), baseName);
	}

	/**
	 * @return the name of the temp table with the given base name on that engine: SQL Server's
	 *         session tables start with '#'
	 */
	public static String getTempTableName(ServerType dbEngine, String baseName) {
		return dbEngine == ServerType.SQL_SERVER ? "#" + baseName : baseName;
	}

	/**
	 * Makes sure the repository's view (or table) that a query reads is there.
	 * 
	 * @return whether it is there
	 */
	public static boolean prepareCache(EZSourceConnection conn, String viewName, IProgressMonitor monitor) {
		monitor.beginTask(viewName, IProgressMonitor.UNKNOWN);
		String[][] found = conn.executeSQL("select TABLE_NAME from INFORMATION_SCHEMA.TABLES where upper(TABLE_NAME) in (select * from "
				+ getTempTableName(conn, "string_param_temp") + ")", List.of(EZSourceDataType.String),
				List.of(viewName.toUpperCase(Locale.ROOT)));
		monitor.done();
		if (found == null) {
			L.warn("view {} is not in the repository of project {}", viewName, conn.getProjectInfo().getName());
		}
		return found != null;
	}

	/**
	 * @return null for null, blank or "null" text, else the value
	 */
	public static String filterNullValue(String value) {
		return value == null || value.isBlank() || "null".equalsIgnoreCase(value.trim()) ? null : value;
	}

	/**
	 * @return the label of a program or resource type
	 */
	public static String getExternalizedType(Integer type) {
		return getExternalizedType(type, false);
	}

	/**
	 * @param notConsiderChildren true to label assembler CSECTs (15) and entries (16) as assembler
	 *            programs (8)
	 * @return the label of a program or resource type
	 */
	public static String getExternalizedType(Integer type, boolean notConsiderChildren) {
		int t = notConsiderChildren && (type == 15 || type == 16) ? 8 : type;
		return TYPES.contains(t) ? Messages.getString(Utils.class, "type." + t)
				: Messages.getString(Utils.class, "type.unknown", new Object[] { String.valueOf(type) });
	}

	/**
	 * @return the label of a DDCL element type
	 */
	public static String getExternalizedType4DDCLComponent(Integer type) {
		return DDCL_TYPES.contains(type) ? Messages.getString(Utils.class, "ddcl." + type)
				: Messages.getString(Utils.class, "ddcl.unknown", new Object[] { String.valueOf(type) });
	}
}
