package com.ez.mainframe.gui.properties;

/**
 * 
 * Wrapper object for statement info
 * 
 */
@SuppressWarnings("nls")
public class StmtSourceInfoNode {
	/**
	 * Copyright statement
	 */
	public static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of Example Vendor" +
"\n5737-B16" +
"\n© Copyright Example Vendor Inc. 2003, 2016." +
"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
"\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	
	/**
	 * Statement data shown by StmtSourceInfoSection. Any field may be null, and the section then
	 * leaves the matching text box empty.
	 */
	private String path; // call path
	private String stmtType; // statement type
	private String prgType; // program type
	   
	/**
	 * 
	 * Constructor
	 * 
	 * @param path
	 * @param stmtType
	 * @param prgType
	 */
	public StmtSourceInfoNode(String path, String stmtType, String prgType) {
		super();
		this.path = path;
		this.stmtType = stmtType;
		this.prgType = prgType;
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

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields print as "null".
		return "StmtSourceInfoNode [path=" + path
				+ ", stmtType=" + stmtType + ", prgType="
				+ prgType + "]";
	}
	 
}
