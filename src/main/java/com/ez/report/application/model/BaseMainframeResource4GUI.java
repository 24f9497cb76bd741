/*
 * Adapts a BaseResourceInput to the GUI base class and supplies its type icon. The icon comes from
 * Utils.getImageDescType, keyed by the code that getTypeCode() reports.
 */
package com.ez.report.application.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.mainframe.gui.utils.Utils;

import org.eclipse.jface.resource.ImageDescriptor;

public class BaseMainframeResource4GUI extends BaseResourceInput4GUI {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	public BaseMainframeResource4GUI(BaseResourceInput inpt) {
		super(inpt);
	}

	public ImageDescriptor getTypeImageDescriptor() {
		return Utils.getImageDescType(getTypeCode());
	}
	
}
