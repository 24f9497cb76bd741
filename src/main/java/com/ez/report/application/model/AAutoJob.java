/*
 * Wraps a job known by name and an optional Integer ID so it can appear in a Listable selection
 * list. The ID is stored as the inherited resourceID and the name in the inherited name field.
 * Both the type image and the type text are null.
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.model.BaseMainframeResourceInput;

import org.eclipse.jface.resource.ImageDescriptor;

public class AAutoJob extends BaseMainframeResourceInput implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public AAutoJob(Integer id, String name) {		
		super(name);
		resourceID = id;
	}
	
	public Integer getJobId() {
		return resourceID;
	}
	
	public String getJobName() {
		return name;
	}
	
	public ImageDescriptor getTypeImageDescriptor() {
		return null;
	}
	
	public String getTypeText() {
		return null;
	}
	
	public String getListableName() {
		return name;
	}
	
	/**
	 * Hashes on the name alone, since equals may match a job without an ID to one with an ID.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Names must match, and the IDs are compared only when both sides have one. Example: "J1" with
	 * ID 5 equals "J1" with no ID, but does not equal "J1" with ID 6.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AAutoJob other = (AAutoJob) obj;
		if (!name.equals(other.name))
			return false;
		if (resourceID != null && other.resourceID != null && resourceID.intValue() != other.resourceID.intValue())
			return false;
		return true;
	}
}
