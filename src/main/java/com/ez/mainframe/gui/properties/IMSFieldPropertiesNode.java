/*
 * Holds the display properties of one IMS field as plain strings. The constructor sets only the
 * name, and every other property stays null until its setter is called. Nothing is validated or
 * parsed, so values that look numeric, such as bytes, start or maxOccurs, come back exactly as the
 * caller set them.
 */
package com.ez.mainframe.gui.properties;

public class IMSFieldPropertiesNode {
	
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
	 * Set by the constructor, but unlike the other values it can still be replaced later through
	 * setName.
	 */
	private String name;
	private String externalName;
	private String type;                   // Type
	private String dataType;
	/**
	 * Kept as text rather than a number, so a getter returns exactly what was set, including null
	 * or an empty string, and no parsing can fail here.
	 */
	private String bytes;
	private String start;                  // StartInByte
	private String maxOccurs;
	private String maxBytes;               // MaxBytes
	private String caseName;               // CaseName
	private String remarks;                // Remarks
	
	/**
	 * Only the name is needed to build a node, so a fresh node returns null from every other
	 * getter until the matching setter runs.
	 */
	public IMSFieldPropertiesNode(String name){
		this.name=name;
	}
		
	public String getName() {
		return name;
	}
	public String getExternalName() {
		return externalName;
	}
	public String getType() {
		return type;
	}
	public String getDataType() {
		return dataType;
	}
	public String getBytes() {
		return bytes;
	}
	public String getStart() {
		return start;
	}
	public String getMaxOccurs() {
		return maxOccurs;
	}


	public void setName(String name) {
		this.name = name;
	}
	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setBytes(String bytes) {
		this.bytes = bytes;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setMaxOccurs(String maxOccurs) {
		this.maxOccurs = maxOccurs;
	}


	public void setMaxBytes(String maxBytes) {
		this.maxBytes = maxBytes;
	}


	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}


	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	public String getMaxBytes() {
		return maxBytes;
	}
	
	public String getCaseName() {
		return caseName;
	}


	public String getRemarks() {
		return remarks;
	}

}
