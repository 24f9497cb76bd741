package com.ez.mainframe.gui.utils;

import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.utils.Utils;

/**
 * Queries about the datasets of a project's repository.
 */
public class DatasetUtils {

	private DatasetUtils() {
	}

	/**
	 * The datasets named in the connection's string parameter table: columns 0 the dataset id, 1
	 * its name, 2 its generation number (null for a dataset that is not a generation).
	 * 
	 * @param dbEngine the engine of the repository database
	 */
	public static String getDatasetInputInfoQuery(ServerType dbEngine) {
		return "select DatasetID, DatasetName, GenerationNumber from Datasets where DatasetName in (select * from "
				+ Utils.getTempTableName(dbEngine, "string_param_temp") + ") order by DatasetName, DatasetID";
	}
}
