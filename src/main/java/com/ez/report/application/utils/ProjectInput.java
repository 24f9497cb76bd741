/*
 * A serializable list entry that holds a single name and shows it as its list label. The type
 * methods report no type, text or image, although getTypeCode returns 0 rather than null.
 */
package com.ez.report.application.utils;

import com.ez.common.ui.listselection.Listable;

import java.io.Serializable;

import org.eclipse.jface.resource.ImageDescriptor;

public class ProjectInput implements Listable, Serializable 
{	
	/**
	 * Package-private and never changed by this class after construction.
	 */
	String name;
	public String getListableName()
	{
		return name;
	}
	
 
	
	public static final String COPYRIGHT = ("\n\n"
		    + "Licensed Materials - Property of Acme Software\n"
		    + "5737-B16\n"
		    + "© Copyright Acme Software 2003, 2016.\n"
		    + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with Acme Software.\n"
		    + "\n");

	
	
	public ProjectInput(String name) {

		super();
		this.name = name;
	}



	public Integer getTypeCode() {
		// Always 0, even though hasType says the entry has no type.
		return new Integer(0);
	}

	
	public ImageDescriptor getTypeImageDescriptor() {
		return null;
	}

	
	public String getTypeText() {		
		return null;
	}

	
	public boolean hasType() {
		return false;
	}
}
