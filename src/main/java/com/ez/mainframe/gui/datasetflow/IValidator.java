package com.ez.mainframe.gui.datasetflow;

import com.ez.internal.utils.Sextet;
import com.ez.mainframe.model.Direction;

/**
 * An extra filter of the dataset flow: decides whether a JCL use of the dataset being expanded
 * is followed.
 */
public interface IValidator {

	/**
	 * @param entry the dataset being expanded: id, name, direction, level, extra info, member
	 * @param jclInfoRow the row of EZReports_DatasetFlow_JCLInfo for one JCL use of the dataset
	 * @return true to follow the row
	 */
	boolean isAcceptable(Sextet<Integer, String, Direction, Integer, String[], String> entry, String[] jclInfoRow);
}
