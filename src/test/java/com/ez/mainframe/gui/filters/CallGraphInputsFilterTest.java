package com.ez.mainframe.gui.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.common.ui.listselection.Listable;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramInputsFactory4Wizard;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.repository.RepositoryLoader;

/**
 * J3: the call-graph inputs wizard goes from its programs page to the children of the chosen
 * assembler programs, or ends on the programs page when none is chosen.
 */
class CallGraphInputsFilterTest {

	private static final ProgramInput ASM1 = new ProgramInput("CGASM1", 8, 600);
	private static final ProgramInput ASM2 = new ProgramInput("CGASM2", 8, 603);
	private static final ProgramInput COBOL = new ProgramInput("CGCOB1", 1, 605);

	private final PrepareReportWizard wizard = new CallGraphInputsFilter().getWizard();
	private final IWizardPage programsPage = wizard.getPage(PrepareReportWizard.PROGRAMS_FOR_CALLGRAPH_PAGE_NAME);

	@BeforeAll
	static void fillDatabases() throws Exception {
		Display.getDefault(); // a wizard's images need one
		// the type images of the lists come from the running bundle
		ProgramInputsFactory4Wizard.getInstance().setHasImages(false);
		RepositoryLoader.fillAll(Path.of(""), url -> url);
	}

	@Test
	void chosenAssemblerProgramsLeadToTheirChildren() throws Exception {
		wizard.setProject("SAMPLE1");
		wizard.set("selected resources", List.of(COBOL, ASM1));
		assertEquals(List.of("CGASM1C", "CGASM1E"), childrenOnNextPage());
		// going back and choosing another assembler program lists its children instead
		wizard.set("selected resources", List.of(ASM2));
		assertEquals(List.of("CGASM2C"), childrenOnNextPage());
	}

	@Test
	void withoutAssemblerProgramTheProgramsPageIsTheLast() {
		wizard.set(PrepareReportWizard.SELECTED_ASS_RESOURCES, List.of(new ProgramInput("CGASM1C", 15, 601)));
		wizard.set("selected resources", List.of(COBOL));
		assertNull(wizard.getNextPage(programsPage));
		assertNull(wizard.getValue(PrepareReportWizard.SELECTED_ASS_RESOURCES));
	}

	private List<String> childrenOnNextPage() throws Exception {
		IWizardPage next = wizard.getNextPage(programsPage);
		assertEquals(PrepareReportWizard.ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME, next.getName());
		List<Listable> children = ((SelectAbstractProgramsPage<Listable>) next).getResourcesCollector().collect(true,
				null, wizard.getProject(), new NullProgressMonitor());
		return children.stream().map(child -> ((ProgramInput) child).getName()).collect(Collectors.toList());
	}
}
