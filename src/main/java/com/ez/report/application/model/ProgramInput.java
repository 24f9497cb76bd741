/*
 * Adds Listable and a type icon to the non-GUI program input. Each of the four constructors
 * forwards its arguments unchanged to the matching superclass constructor, from a name alone up to
 * name, type, dbID and odbRID. The icon is looked up by Utils.getImageDescType from getTypeCode().
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.ProgramInputNoGUI;

import org.eclipse.jface.resource.ImageDescriptor;

public class ProgramInput extends ProgramInputNoGUI implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 1L;

	public ProgramInput(String name) {
		super(name);
	}

	public ProgramInput(String name, Integer type) {
		super(name,type);
	}

	public ProgramInput(String name, Integer type, Integer dbID) {
		super(name,type, dbID);
	}

	public ProgramInput(String name, Integer type, Integer dbID, String odbRID) {
		super(name,type, dbID, odbRID);
	}

	public ImageDescriptor getTypeImageDescriptor() {
		return Utils.getImageDescType(getTypeCode());
	}
}
