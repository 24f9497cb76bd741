/*
 * Checks SharedResourcesAnalysis.checkProjects, which returns null for an accepted list of
 * projects and otherwise a message from the analysis's bundle.
 */
package com.ez.mainframe.gui.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SharedResourcesAnalysisTest {

	private static ProjectInfo project(String name, String environment) {
		// Only the URL and environment are set, and each project gets an in-memory H2 URL of its
		// own name.
		return new ProjectInfo(name, Map.of(ProjectsSettings.URL, "jdbc:h2:mem:" + name, ProjectsSettings.ENVIRONMENT, environment));
	}

	/** Two or more projects of one environment, as SharedResourcesAnalysesFilter decides; else the reason. */
	@Test
	void runsOnTwoOrMoreProjectsNotMixingVmeAndZos() {
		SharedResourcesAnalysis analysis = new SharedResourcesAnalysis();
		ProjectInfo zos1 = project("Z1", "z/OS"), zos2 = project("Z2", "z/OS"), vme1 = project("V1", "VME");
		assertNull(analysis.checkProjects(List.of(zos1, zos2)));
		assertNull(analysis.checkProjects(List.of(vme1, project("V2", "VME"))));
		// A single project gets the two-projects message. A z/OS and VME mix gets the other
		// message even though two z/OS projects are in the list.
		assertEquals(Messages.getString(SharedResourcesAnalysis.class, "twoProjects.message"), analysis.checkProjects(List.of(zos1)));
		assertEquals(Messages.getString(SharedResourcesAnalysis.class, "vmeZos.message"),
				analysis.checkProjects(List.of(zos1, vme1, zos2)));
	}
}
