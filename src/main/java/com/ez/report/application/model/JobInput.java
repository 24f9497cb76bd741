/*
 * Adds Listable and a type icon to the non-GUI job input. The three constructors all take the
 * name, member name and job ID. One of them also records ca7JobName and ca7JobId, and another sets
 * the inherited odbRID after the superclass constructor. The icon comes from
 * Utils.getImageDescType by getTypeCode().
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.JobInputNoGUI;

import org.eclipse.jface.resource.ImageDescriptor;

public class JobInput extends JobInputNoGUI implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the five-argument constructor and left null otherwise.
	 */
	private String ca7JobName;
	private Integer ca7JobId;

	public JobInput(String name, String memberName, String jobID) {
		super(name, memberName, jobID);
	}
	
	public JobInput(String name, String memberName, String jobID, String ca7JobName, Integer ca7JobId) {
		this(name, memberName, jobID);
		this.ca7JobName = ca7JobName;
		this.ca7JobId = ca7JobId;
	}

	public JobInput(String name, String memberName, String jobID, String odbRID) {
		super(name, memberName, jobID);
		this.odbRID = odbRID;
	}

	public ImageDescriptor getTypeImageDescriptor() {
		return Utils.getImageDescType(getTypeCode());
	}
}
