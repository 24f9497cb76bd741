/*
 * Adds Listable to the non-GUI DDCL element input so these elements can appear in selection lists.
 * Unlike the program, job and screen inputs, it looks up its icon from the raw type field through
 * Utils.getImageDescType4DDCLElements rather than from getTypeCode().
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.DDCLElementInputNoGUI;

import org.eclipse.jface.resource.ImageDescriptor;

public class DDCLElementInput extends DDCLElementInputNoGUI implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static final long serialVersionUID = 1L;

	public DDCLElementInput(String name, Integer type, Integer dbID) {
		super(name, type, dbID);
	}

	public ImageDescriptor getTypeImageDescriptor() {
		return Utils.getImageDescType4DDCLElements(type);
	}
}
