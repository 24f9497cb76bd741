package com.ez.mainframe.gui.properties.sections;

import com.ez.mainframe.gui.properties.IMSDBPhysicalStatementPropertiesNode;

/**
 * Shows {@link IMSDBPhysicalStatementSourceInfoSection} for an IMS DB statement's
 * IMSDBPhysicalStatementPropertiesNode.
 */
public class IMSDBPhysicalStatementFilter extends ResNodeFilter {

	public IMSDBPhysicalStatementFilter() {
		super(IMSDBPhysicalStatementPropertiesNode.class);
	}
}
