/*
 * A program input that also carries a path: the constructor passes name, type, dbID and odbRID up
 * to ProgramInput, then sets the inherited path field itself.
 */
package com.ez.report.application.model;

public class PrgOrIncludeWithPathInput extends ProgramInput {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2019.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static final long serialVersionUID = 1L;

	public PrgOrIncludeWithPathInput(String name, Integer type, Integer dbID, String path, String odbRID) {
		super(name, type, dbID, odbRID);
		this.path = path;
	}
}
