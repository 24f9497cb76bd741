/*
 * Wraps a project name and an application name as one entry for a selection list. The label is
 * built once in the constructor by joining the two names with the ": " separator. That label
 * serves as the list name and as the sort key in compareTo. The type-related list methods report
 * that the entry has no type.
 */
package com.ez.report.application.utils;

import com.ez.common.ui.listselection.Listable;

import org.eclipse.jface.resource.ImageDescriptor;

public class ProjectApplicationInput implements Listable, Comparable<ProjectApplicationInput>{

	private String displayName;	
	private String projectName;
	private String applicationName;
	/**
	 * Stored only so callers can read it back through isFromMultiApp; neither the label nor the
	 * ordering uses it.
	 */
	private boolean fromMultiApp;
	
	public static final String nameSeparator=": ";
	
    public ProjectApplicationInput(String projectName, String applicationName, boolean fromMultiApp ) {
        super();
        this.projectName = projectName;
        this.applicationName = applicationName;
        // Example: project "P1" and application "App" give "P1: App"; a null project or
        // application name appears as the text "null".
        this.displayName = new StringBuilder(String.valueOf(projectName)).append(nameSeparator ).append(applicationName).toString();
        this.fromMultiApp=fromMultiApp;    
    }

 
	public static final String COPYRIGHT = ("\n\n"
		    + "Licensed Materials - Property of Acme Software\n"
		    + "5737-B16\n"
		    + "© Copyright Acme Software 2003, 2016.\n"
		    + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with Acme Software.\n"
		    + "\n");


	public String getDisplayName() {
		return displayName;
	}

	
	public String getProjectName() {
		return projectName;
	}


	public String getApplicationName() {
		return applicationName;
	}

	public boolean isFromMultiApp() {
		return fromMultiApp;
	}
	@Override
	public String getListableName() { 
		
		return displayName;
	}

	@Override
	public Integer getTypeCode() {
		
		// A null type code goes together with hasType returning false.
		return null;
	}

	@Override
	public boolean hasType() {
		
		return false;
	}

	@Override
	public String getTypeText() {
		
		return null;
	}

	@Override
	public ImageDescriptor getTypeImageDescriptor() {
		
		return null;
	}


	@Override
	public int compareTo(ProjectApplicationInput o) {
	
		int res=0;
		
		// instanceof is false only for a null argument, so comparing with null gives 0 instead of
		// throwing.
		if (o instanceof ProjectApplicationInput) {
			// Ordering follows the combined label, so entries sort by project name first and then
			// by application name after the separator.
			res=displayName.compareTo(o.displayName);			
		}
		
		return res;
	}

		
}
