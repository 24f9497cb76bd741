package com.ez.mainframe.projects.info;

/**
 * Tells whether the annotation database can be reached.
 */
public interface AnnotationsDbCheckerService {

	boolean isAnnDbAvailable();
}
