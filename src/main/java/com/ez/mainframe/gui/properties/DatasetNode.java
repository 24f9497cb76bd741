package com.ez.mainframe.gui.properties;

/**
 * 
 * Wrapper object for jcl dataset node info
 * 
 */
@SuppressWarnings("nls")
public class DatasetNode {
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
     * Holds one dataset entry as plain data. Every field may be null, and nothing here checks the
     * values.
     */
    private String datasetName;
    private String datasetMemberName;
    /**
     * Typed as Object so the constructor accepts any value, while the setter accepts only an
     * Integer. Code reading it back gets an Object and cannot assume it is a number.
     */
    private Object datasetGenerationNumber;
    private String datasetType;
    /**
     * 
     * Constructor
     * 
     * @param datasetName
     * @param datasetMemberName
     * @param datasetGenerationNumber
     * @param datasetType
     */
    public DatasetNode(String datasetName,
                            String datasetMemberName,
                            Object datasetGenerationNumber,
                            String datasetType) {
      this.datasetName = datasetName;
      this.datasetMemberName = datasetMemberName;
      this.datasetGenerationNumber = datasetGenerationNumber;
      this.datasetType = datasetType;
    }
	/**
	 * @return the datasetName
	 */
	public String getDatasetName() {
		return datasetName;
	}
	/**
	 * @param datasetName the datasetName to set
	 */
	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}
	/**
	 * @return the datasetMemberName
	 */
	public String getDatasetMemberName() {
		return datasetMemberName;
	}
	/**
	 * @param datasetMemberName the datasetMemberName to set
	 */
	public void setDatasetMemberName(String datasetMemberName) {
		this.datasetMemberName = datasetMemberName;
	}
	/**
	 * @return the datasetGenerationNumber
	 */
	public Object getDatasetGenerationNumber() {
		return datasetGenerationNumber;
	}
	/**
	 * @param datasetGenerationNumber the datasetGenerationNumber to set
	 */
	public void setDatasetGenerationNumber(Integer datasetGenerationNumber) {
		// The value is boxed as an Integer, and passing null clears it.
		this.datasetGenerationNumber = datasetGenerationNumber;
	}
	/**
	 * @return the datasetType
	 */
	public String getDatasetType() {
		return datasetType;
	}
	/**
	 * @param datasetType the datasetType to set
	 */
	public void setDatasetType(String datasetType) {
		this.datasetType = datasetType;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields print as "null", so a node built with only a name still lists all four
		// fields.
		return "DatasetNode [datasetName=" + datasetName
				+ ", datasetMemberName=" + datasetMemberName
				+ ", datasetGenerationNumber=" + datasetGenerationNumber
				+ ", datasetType=" + datasetType + "]";
	}
    
}
