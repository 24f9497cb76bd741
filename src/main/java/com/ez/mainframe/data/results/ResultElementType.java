package com.ez.mainframe.data.results;

import com.ez.mainframe.gui.internal.Messages;

/**
 * The kind of an element of the analysis results.
 */
public enum ResultElementType {
	PROGRAM,
	DATASET,
	JOB,
	STATEMENT;

	/** @return the name of the kind as users read it */
	public String getDisplayName() {
		return Messages.getString(ResultElementType.class, name());
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
