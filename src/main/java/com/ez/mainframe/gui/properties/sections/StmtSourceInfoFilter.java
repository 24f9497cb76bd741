package com.ez.mainframe.gui.properties.sections;

import com.ez.mainframe.gui.properties.StmtSourceInfoNode;

/**
 * Shows {@link StmtSourceInfoSection} for a statement's StmtSourceInfoNode.
 */
public class StmtSourceInfoFilter extends ResNodeFilter {

	public StmtSourceInfoFilter() {
		super(StmtSourceInfoNode.class);
	}
}
