/*
 * Tells whether the annotation database named in the projects settings can be reached, by opening
 * a connection through ProjectsSettings and asking whether it is valid.
 */
package com.ez.mainframe.projects.info;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the annotation database of the settings by connecting to it.
 */
public class AnnotationsDbChecker implements AnnotationsDbCheckerService {

	private static final Logger L = LoggerFactory.getLogger(AnnotationsDbChecker.class);

	@Override
	public boolean isAnnDbAvailable() {
		try (Connection conn = ProjectsSettings.connectAnnotationsDb()) {
			// A timeout of 0 lets the validity check wait with no time limit.
			return conn.isValid(0);
		} catch (SQLException e) {
			L.warn("the annotation database cannot be reached: {}", e.getMessage());
			return false;
		}
	}
}
