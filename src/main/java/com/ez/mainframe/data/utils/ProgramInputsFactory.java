package com.ez.mainframe.data.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.mainframe.model.ProgramInputNoGUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Builds a project's programs from repository rows. A row holds the program's name alone, or its
 * name, type id, application name (not read), program id and, when there is a fifth column, the
 * path of its source. Subclasses create the program objects and, once {@link #setHasImages} is on,
 * collect one filter image per program type while a list with types is built.
 */
public abstract class ProgramInputsFactory {

	/** the shared instance, created by the subclass in use */
	protected static ProgramInputsFactory _INSTANCE;

	private boolean hasImages;

	public void setHasImages(boolean hasImages) {
		this.hasImages = hasImages;
	}

	protected abstract ProgramInputNoGUI instantiateObj(String prgName, Integer prgType, Integer dbID, String path);

	protected abstract ProgramInputNoGUI instantiateObj(String prgName);

	/** Forgets the images of the list built before. */
	protected abstract void init();

	/**
	 * Adds the image of a program type met in the rows.
	 * 
	 * @param considerAssChildren true when assembler CSECTs and entries keep a type of their own
	 */
	protected abstract void buildImages4Wizard(boolean considerAssChildren, Integer prgType);

	/** The programs the query lists, with their type images. */
	public <T extends ProgramInputNoGUI> List<T> getProgramsWithTypes(String query, EZSourceConnection conn) {
		return build(conn.executeSQL(query), false, true);
	}

	public <T extends ProgramInputNoGUI> List<T> getAvailablePrograms(String query, EZSourceConnection conn) {
		return build(conn.executeSQL(query), false, false);
	}

	/**
	 * The programs the query lists for the applications, with their type images. The application
	 * ids go into the numeric parameter table.
	 */
	public <T extends ProgramInputNoGUI> List<T> getAvailableProgramsWithTypesForApp(EZSourceConnection conn, String query,
			Set<String> apps) {
		return build(executeForApps(conn, query, apps), false, true);
	}

	public <T extends ProgramInputNoGUI> List<T> getAvailableProgramsForApp(String query, Set<String> apps,
			EZSourceConnection conn) {
		return build(executeForApps(conn, query, apps), false, false);
	}

	/** The programs of the rows, with their type images. */
	public <T extends ProgramInputNoGUI> List<T> buildProgramInputs(String[][] rows, boolean considerAssChildren) {
		return build(rows, considerAssChildren, true);
	}

	private static String[][] executeForApps(EZSourceConnection conn, String query, Set<String> apps) {
		return conn.executeSQL(query, Collections.nCopies(apps.size(), EZSourceDataType.Integer), new ArrayList<>(apps));
	}

	@SuppressWarnings("unchecked")
	private <T extends ProgramInputNoGUI> List<T> build(String[][] rows, boolean considerAssChildren, boolean withImages) {
		boolean images = withImages && hasImages;
		if (images) {
			init();
		}
		List<ProgramInputNoGUI> programs = new ArrayList<>();
		if (rows != null) {
			for (String[] row : rows) {
				if (row.length == 1) {
					programs.add(instantiateObj(row[0]));
					continue;
				}
				Integer type = toInteger(row[1]);
				programs.add(instantiateObj(row[0], type, toInteger(row[3]), row.length > 4 ? row[4] : null));
				if (images && type != null) {
					buildImages4Wizard(considerAssChildren, type);
				}
			}
		}
		return (List<T>) programs;
	}

	private static Integer toInteger(String value) {
		return Utils.filterNullValue(value) == null ? null : Integer.valueOf(value.trim());
	}
}
