/*
 * Holds the display properties of one IMS segment as plain strings. Name and segType come only
 * from the constructor and have no setters, so they stay as given for the node's whole life. Type,
 * externalName, bytes, encoding, freq and remarks start out null and are filled in through their
 * setters. Nothing is validated or parsed.
 */
package com.ez.mainframe.gui.properties;

public class IMSSegmentPropertiesNode {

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
   * Fixed at construction; there is no setter for it.
   */
  private String name;
  /**
   * Separate from segType: this value starts null and is changed only through setType.
   */
  private String type;                   // Type
  private String segType;
  private String externalName;           // ExternalName
  private String bytes;                  // Bytes
  private String encoding;
  private String freq;                   // Freq
  private String remarks;                // Remarks

  /**
   * Both arguments are stored as given, null included, and this is the only place name and segType
   * are ever set.
   */
  public IMSSegmentPropertiesNode(String name, String segType){
    this.name=name;
    this.segType=segType;
  }


  public String getName() {
    return name;
  }

  public String getSegType() {
    return segType;
  }


  public void setType(String type) {
    this.type = type;
  }


  public void setExternalName(String externalName) {
    this.externalName = externalName;
  }


  public String getType() {
    return type;
  }

  public String getExternalName() {
    return externalName;
  }


  public String getBytes() {
    return bytes;
  }

  public String getEncoding() {
    return encoding;
  }


  public String getFreq() {
    return freq;
  }


  public String getRemarks() {
    return remarks;
  }


  public void setBytes(String bytes) {
    this.bytes = bytes;
  }


  public void setFreq(String freq) {
    this.freq = freq;
  }


  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }


  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

}
