/*
 * Adds Listable and a type icon to the non-GUI screen input, with the icon looked up by
 * Utils.getImageDescType from getTypeCode().
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.ScreenInputNoGUI;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenInput extends ScreenInputNoGUI  implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private final static Logger L = LoggerFactory.getLogger(ScreenInput.class);
	
	public ScreenInput(Integer screenID, String name, Integer type) {
		super(screenID,name,type);		
	}

	/**
	 * This form takes no screenID; instead it sets the inherited odbRID after the superclass
	 * constructor runs. A screen is therefore built with either a screenID or an odbRID.
	 */
	public ScreenInput(String name, Integer type, String odbRID) {
		super(name,type);		
		this.odbRID = odbRID;
	}

	public ImageDescriptor getTypeImageDescriptor() {			
		return Utils.getImageDescType(getTypeCode());
	}
}
