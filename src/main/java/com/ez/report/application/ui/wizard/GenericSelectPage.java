package com.ez.report.application.ui.wizard;

import com.ez.common.ui.listselection.Listable;
import com.ez.report.application.utils.ProjectInput;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Generic 'select resources' page.
 * 
 */
public class GenericSelectPage extends SelectProgramsPage<ProjectInput> {

	/** the 'Copyright' info */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft"+ 
    "\n5737-B16"+
    "\n© Copyright Examplesoft Inc. 2003, 2016."+ 
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure"+ 
    "\nrestricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";		
	
	// the resources
	private List<Listable> resources;
	
	
	/**
	 * Constructor.
	 * 
	 * @param pageName - the page name.
	 */
	public GenericSelectPage(String pageName) {
		super( pageName );
		
		this.setAvailablePropName( "available projects" );
		this.setSelectedPropName( "selected projects" );
	}

	@Override
	protected void init(IProgressMonitor monitor) {
		// Publishes the resources under the available-projects key before delegating. If
		// setAvailableResources was never called, null is stored. Needs createControl to have run,
		// since wizard is assigned there.
		wizard.set( availablePropName, resources );
		
		super.init(monitor);
	}

	/** 
	 * Set the resources.
	 * @param resrs
	 */
	public void setAvailableResources( List resrs ) {
		// The raw list is stored as given; element types are not checked.
		this.resources = resrs;
	}
	
	/**
	 * Set the minim size of the selected resources lower limit.
	 * @param size
	 */
	public void setMinSizeOfSelected( Integer size ) {
		MINIM_SIZE_OF_SELECTED = size;
	}
}
