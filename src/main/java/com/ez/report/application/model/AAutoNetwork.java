/*
 * Wraps a network with an Integer ID, a short name and an optional expanded name for a Listable
 * selection list. Identity rests on the ID alone: hashCode and equals both use resourceID. Two
 * networks with the same ID but different names are therefore equal, and so are two with null IDs.
 */
package com.ez.report.application.model;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.model.BaseMainframeResourceInput;

import org.eclipse.jface.resource.ImageDescriptor;

public class AAutoNetwork extends BaseMainframeResourceInput implements Listable {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String netwkExpandedName;

	public AAutoNetwork(Integer id, String name, String netwkExpandedName) {
		super(name);
		resourceID = id;
		this.netwkExpandedName = netwkExpandedName;
	}

	public Integer getNetwkId() {
		return resourceID;
	}

	public String getNetwkName() {
		return name;
	}

	public String getNetwkExpandedName() {
		return netwkExpandedName;
	}

	public ImageDescriptor getTypeImageDescriptor() {
		return null;
	}

	public String getTypeText() {
		return null;
	}

	/**
	 * Example: name "N1" with expanded name "Main" gives "N1 (Main)"; a null or empty expanded
	 * name gives just "N1".
	 */
	public String getListableName() {
		if (netwkExpandedName != null && netwkExpandedName.length() > 0)
			return name + " (" + netwkExpandedName + ")";
		else
			return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((resourceID == null) ? 0 : resourceID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AAutoNetwork other = (AAutoNetwork) obj;
		if (resourceID == null) {
			if (other.resourceID != null)
				return false;
		} else if (!resourceID.equals(other.resourceID))
			return false;
		return true;
	}
}
