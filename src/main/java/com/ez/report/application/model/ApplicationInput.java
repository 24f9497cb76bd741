/*
 * Makes the non-GUI application input usable in a Listable selection list. Both constructors pass
 * their arguments straight to the superclass. getTypeImageDescriptor returns null, so no type icon
 * is supplied for applications in those lists.
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.model.ApplicationInputNoGUI;

import org.eclipse.jface.resource.ImageDescriptor;

public class ApplicationInput extends ApplicationInputNoGUI implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
	         "© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
	         "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 1L;

	public ApplicationInput(String applicationID) {
		super(applicationID);
	}

	public ApplicationInput(String name, String appID) {
		super(name, appID);
	}
	
	public ImageDescriptor getTypeImageDescriptor() {
		return null;
	}
}
