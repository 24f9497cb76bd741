/*
 * Drives the wizard that CallGraphInputsFilter builds, setting its values under string keys and
 * asking for the page after the programs page. When the chosen programs include assembler ones,
 * that next page is the assembler-children page, whose collector lists their children. Otherwise
 * there is no next page and the stored assembler selection is cleared. The programs page also
 * checks the graph level limit before it counts as complete.
 */
package com.ez.mainframe.gui.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The call-graph inputs wizard goes from its programs page to the children of the chosen
 * assembler programs, or ends on the programs page when none is chosen.
 */
class CallGraphInputsFilterTest {

	private static final ProgramInput ASM = new ProgramInput("DATEUTIL", 8, 5);
	/**
	 * MSGFMT is an assembler program with no children.
	 */
	private static final ProgramInput CHILDLESS_ASM = new ProgramInput("MSGFMT", 8, 8);
	private static final ProgramInput COBOL = new ProgramInput("CUSTMAIN", 1, 1);
	private static final ProgramInput SCL = new ProgramInput("BILLJOBS", 13, 9);

	/**
	 * A new wizard for each instance, so values set in one test do not carry into another.
	 */
	private final PrepareReportWizard wizard = new CallGraphInputsFilter().getWizard();
	private final IWizardPage programsPage = wizard.getPage(PrepareReportWizard.PROGRAMS_FOR_CALLGRAPH_PAGE_NAME);

	@BeforeAll
	static void fillDatabases() throws Exception {
		// Starts the display, the bundle and the databases once, before the first instance builds
		// its wizard.
		TestSupport.startPlugin();
	}

	@Test
	void chosenAssemblerProgramsLeadToTheirChildren() throws Exception {
		wizard.setProject("SAMPLE1");
		wizard.set("selected resources", List.of(COBOL, ASM, CHILDLESS_ASM));
		// Only the two assembler programs count: DATEUTIL gives DATECHK and DATECONV, and MSGFMT
		// gives nothing.
		assertEquals(List.of("DATECHK", "DATECONV"), childrenOnNextPage());
		// going back and keeping only the assembler program without children lists none
		wizard.set("selected resources", List.of(CHILDLESS_ASM));
		// The next page is rebuilt from the current selection, so no child of the earlier pick
		// remains.
		assertEquals(List.of(), childrenOnNextPage());
	}

	@Test
	void withoutAssemblerProgramTheProgramsPageIsTheLast() {
		// Set first, so the test can see it cleared.
		wizard.set(PrepareReportWizard.SELECTED_ASS_RESOURCES, List.of(new ProgramInput("DATECONV", 15, 6)));
		// an SCL member has children too, but no page for them
		wizard.set("selected resources", List.of(COBOL, SCL));
		// With no assembler program chosen there is no next page, and asking for it clears the
		// stored assembler selection.
		assertNull(wizard.getNextPage(programsPage));
		assertNull(wizard.getValue(PrepareReportWizard.SELECTED_ASS_RESOURCES));
	}

	@Test
	void aLevelLimitBelowZeroBlocksTheProgramsPage() {
		wizard.set("selected resources", List.of(COBOL));
		wizard.set("graph direction: forward or backward or both", Direction.FORWARD);
		wizard.set("is graph limited", true);
		wizard.set("limit number for graph levels", -3);
		// A negative level limit leaves the page incomplete, and zero completes it.
		assertFalse(programsPage.isPageComplete());
		wizard.set("limit number for graph levels", 0);
		assertTrue(programsPage.isPageComplete());
	}

	private List<String> childrenOnNextPage() throws Exception {
		IWizardPage next = wizard.getNextPage(programsPage);
		// The page name is checked before the cast, so a wrong page fails on its name rather than
		// with a ClassCastException.
		assertEquals(PrepareReportWizard.ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME, next.getName());
		List<Listable> children = ((SelectAbstractProgramsPage<Listable>) next).getResourcesCollector().collect(true,
				null, wizard.getProject(), new NullProgressMonitor());
		// Each child is cast to ProgramInput to read its name; the order is as collected.
		return children.stream().map(child -> ((ProgramInput) child).getName()).collect(Collectors.toList());
	}
}
