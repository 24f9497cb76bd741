/*
 * Carries an error message string from a source object to error listeners; the message sits in a
 * public mutable field rather than behind an accessor.
 */
package com.ez.report.application.event;

import java.util.EventObject;

public class ErrorEvent extends EventObject {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    /**
	 * The error message
	 */
	public String	error;
	
	/**
	 * Constructor for <code>ErrorEvent</code>.
	 * @param source
	 */
	public ErrorEvent(Object source, String error) {
		super(source);
		// ErrorMessage passes the empty string here when no error remains to be shown.
		this.error = error;
	}
}
