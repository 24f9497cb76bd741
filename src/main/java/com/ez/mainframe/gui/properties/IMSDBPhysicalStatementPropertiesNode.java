package com.ez.mainframe.gui.properties;

/**
 *
 * Wrapper object for ims physical statement info
 *
 */
@SuppressWarnings("nls")
public class IMSDBPhysicalStatementPropertiesNode {
	/**
	 * Copyright statement
	 */
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Vendor" +
					"\n5737-B16" +
					"\n© Copyright Example Vendor Inc. 2003, 2017." +
					"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
					"\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/**
	 * The first three fields match StmtSourceInfoNode, with the logical segment and its database
	 * name added. Any of the five may be null.
	 */
	private String path; // call path
	private String stmtType; // statement type
	private String prgType; // program type
	private String logicalSegmentName;
	private String logicalSegmentDbName;

	/**
	 *
	 * Constructor
	 *
	 * @param path
	 * @param stmtType
	 * @param prgType
	 * @param logicalSegmentName
	 * @param logicalSegmentDbName
	 */
	public IMSDBPhysicalStatementPropertiesNode(String path, String stmtType, String prgType,
			String logicalSegmentName, String logicalSegmentDbName) {
		super();
		this.path = path;
		this.stmtType = stmtType;
		this.prgType = prgType;
		this.logicalSegmentName = logicalSegmentName;
		this.logicalSegmentDbName = logicalSegmentDbName;
	}
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the stmtType
	 */
	public String getStmtType() {
		return stmtType;
	}
	/**
	 * @param stmtType the stmtType to set
	 */
	public void setStmtType(String stmtType) {
		this.stmtType = stmtType;
	}
	/**
	 * @return the prgType
	 */
	public String getPrgType() {
		return prgType;
	}
	/**
	 * @param prgType the prgType to set
	 */
	public void setPrgType(String prgType) {
		this.prgType = prgType;
	}
	/**
	 * @return the logicalSegmentName
	 */
	public String getLogicalSegmentName() {
		return logicalSegmentName;
	}

	/**
	 * @param logicalSegmentName the logicalSegmentName to set
	 */
	public void setLogicalSegmentName(String logicalSegmentName) {
		this.logicalSegmentName = logicalSegmentName;
	}
	/**
	 * @return the logicalSegmentDbName
	 */
	public String getLogicalSegmentDbName() {
		return logicalSegmentDbName;
	}

	/**
	 * @param logicalSegmentDbName the logicalSegmentDbName to set
	 */
	public void setLogicalSegmentDbName(String logicalSegmentDbName) {
		this.logicalSegmentDbName = logicalSegmentDbName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists the logical segment fields first and reads the other three through their getters,
		// so the order differs from the constructor arguments. Null fields print as "null".
		return "IMSDBPhysicalStatementPropertiesNode [logicalSegmentName=" + logicalSegmentName
				+ ", logicalSegmentDbName=" + logicalSegmentDbName
				+ ", getPath()=" + getPath()
				+ ", getStmtType()=" + getStmtType()
				+ ", getPrgType()=" + getPrgType() + "]";
	}
}
