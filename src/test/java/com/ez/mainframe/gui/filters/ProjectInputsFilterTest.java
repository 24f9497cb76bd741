/*
 * Exercises ProjectInputsFilter's wizard: what its programs page collects, which type filters it
 * offers, and what processWizardData stores as input_list for a selection. It also checks the Add
 * button of a ListSelectionUI filled with the same programs. On finish, assembler and SCL parents
 * in the selection are replaced by their children, while a parent without children stays; each
 * input's project is read from its project segment.
 */
package com.ez.mainframe.gui.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ListSelectionUI;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.analysis.ProgramsAnalysis;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The programs page of Mainframe > Programs... and the inputs that Finish makes of its selection. */
class ProjectInputsFilterTest {

	private final ProjectInputsFilter filter = new ProjectInputsFilter();
	private final PrepareReportWizard wizard = filter.getWizard();
	/**
	 * The cast goes through Object so the compiler accepts it whatever the page declares. A
	 * collector of another class fails with ClassCastException when the instance is made.
	 */
	private final ProgramsCollector collector = (ProgramsCollector) (Object) ((SelectProgramsPage<?>) wizard.getPage("programs page"))
			.getResourcesCollector();

	@BeforeAll
	static void setUp() throws Exception {
		// Starts the display, the bundle and the databases once, before any instance builds its
		// wizard.
		TestSupport.startPlugin();
	}

	/** What the programs page lists, as the page collects it (with filters). */
	private List<ProgramInput> programsPage(String project) throws Exception {
		return collector.collect(true, null, project, new NullProgressMonitor());
	}

	@Test
	void programsPageListsTheTopLevelProgramsWithTheirPathsAndOneTypeFilterPerType() throws Exception {
		// The eleven top-level programs, sorted by name, each with its source path. Children such
		// as DATECONV or BILLRUN do not appear.
		assertEquals(List.of("BILLCALC (pli/BILLCALC.pli)", "BILLJOBS (scl/BILLJOBS.scl)", "CUSTMAIN (cobol/CUSTMAIN.cbl)",
				"CUSTUPD (cobol/CUSTUPD.cbl)", "DATEUTIL (asm/DATEUTIL.asm)", "INVPRINT (pli/INVPRINT.pli)",
				"MSGFMT (asm/MSGFMT.asm)", "PAYCALC (cobol/PAYCALC.cbl)", "PAYEXT (cobol/PAYEXT.cbl)", "PAYRPT (pli/PAYRPT.pli)",
				"RPTIO (cobol/RPTIO.cbl)"),
				programsPage("SAMPLE1").stream().map(ProgramInput::getListableName).collect(Collectors.toList()));
		// One filter per program type, in the collector's order rather than alphabetical, read
		// after the collect call above.
		assertEquals(List.of("PL/I", "SCL", "COBOL", "Assembler"),
				collector.getAvailableImages().stream().map(ImageObj4Wizard::getText).collect(Collectors.toList()));
	}

	@Test
	void finishReplacesAssemblerAndSclParentsByTheirChildrenAndKeepsAParentWithoutChildren() throws Exception {
		// One COBOL program, two assembler programs (DATEUTIL with children, MSGFMT without) and
		// the SCL member BILLJOBS.
		Set<String> chosen = Set.of("CUSTMAIN", "DATEUTIL", "MSGFMT", "BILLJOBS");
		wizard.set("selected resources",
				programsPage("SAMPLE1").stream().filter(p -> chosen.contains(p.getName())).collect(Collectors.toList()));
		ProgramsAnalysis analysis = new ProgramsAnalysis();
		analysis.setProjects(List.of(TestSupport.project("SAMPLE1")));

		// Reads the selection from the wizard and stores the resulting inputs on the analysis
		// under input_list.
		filter.processWizardData(wizard, analysis);

		List<EZEntityID> inputs = analysis.getContextListValue("input_list");
		// Each input is shown as name, program id and type id. DATEUTIL becomes DATECONV and
		// DATECHK, BILLJOBS becomes BILLRUN and BILLEND, and CUSTMAIN and MSGFMT stay.
		assertEquals(Set.of("CUSTMAIN 1 1", "DATECONV 6 15", "DATECHK 7 16", "MSGFMT 8 8", "BILLRUN 10 19", "BILLEND 11 19"),
				inputs.stream().map(id -> id.getSegment(EZSourceProgramIDSg.class)).map(p -> p.getProgramName() + " "
						+ p.getProgramId() + " " + p.getTypeId()).collect(Collectors.toSet()));
		// The size is checked apart from the set, which would hide a repeated input.
		assertEquals(6, inputs.size());
		// Every input belongs to SAMPLE1.
		assertEquals(Set.of("SAMPLE1"), inputs.stream().map(id -> id.getSegment(EZSourceProjectIDSg.class).getProjectName())
				.collect(Collectors.toSet()));
	}

	@Test
	void aSecondAddWithoutANewPickMovesNothing() throws Exception {
		// The selection lists are built inside a throw-away shell, which the finally block
		// disposes.
		Shell shell = new Shell(Display.getDefault());
		try {
			ListSelectionUI<ProgramInput> lists = new ListSelectionUI.Builder(shell).createInstance();
			lists.setAvList(programsPage("SAMPLE1"));
			// The Add button is found by its text; get throws NoSuchElementException if there is
			// none.
			Button add = TestSupport.find(shell, Button.class).stream().filter(b -> b.getText().equals("Add >")).findFirst()
					.get();
			// The first table in depth-first order is the available list.
			Table available = TestSupport.find(shell, Table.class).get(0);
			// Row 4 counts from zero: the fifth program in the list checked above.
			available.select(4); // DATEUTIL
			add.notifyListeners(SWT.Selection, null);
			// The second click, with no new pick, must not add DATEUTIL again.
			add.notifyListeners(SWT.Selection, null);
			available.setSelection(available.getItemCount() - 1); // RPTIO, the last row, picked as a click does
			add.notifyListeners(SWT.Selection, null);
			add.notifyListeners(SWT.Selection, null);
			// Each program appears once, in the order added.
			assertEquals(List.of("DATEUTIL", "RPTIO"),
					((List<?>) lists.getSelObjectList()).stream().map(p -> ((ProgramInput) p).getName()).collect(Collectors.toList()));
		} finally {
			shell.dispose();
		}
	}
}
