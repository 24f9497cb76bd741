/*
 * Checks how the Mainframe Results view's annotation manager marks program and job elements.
 * Expanding a root through ResultsContentProvider registers its children, and they get their
 * annotation flags from the database. An AnnotationStateListener later applies an
 * EZAnnotationEvent map, which the manager leaves to the UI thread. The plugin is started and one
 * shell is made for the whole class, and each test builds a fresh manager over a tree viewer in
 * that shell. Tests drain the display queue to run the deferred updates before asserting.
 */
package com.ez.mainframe.gui.annotatedresults;

import static com.ez.mainframe.gui.annotatedresults.AnnotationPartStateManager.ACCEPT_ANNOTATION_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.gui.results.AnalysisElement;
import com.ez.mainframe.gui.results.JobElement;
import com.ez.mainframe.gui.results.ProgramElement;
import com.ez.mainframe.gui.results.ResultsAnnotationStateManager;
import com.ez.mainframe.gui.results.ResultsContentProvider;
import com.ez.mainframe.gui.results.ResultsViewer;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.state.EZAnnotationEvent;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The annotation marks of the Mainframe Results view, as its manager keeps them. */
class AnnotationPartStateManagerTest {

	/**
	 * SAMPLE1's ProjectInfo, used as the project segment of every id built here.
	 */
	private static final ProjectInfo SAMPLE1 = TestSupport.project("SAMPLE1");

	private static Shell shell;

	@BeforeAll
	static void setUp() throws Exception {
		TestSupport.startPlugin();
		// One shell hosts every test's TreeViewer and is disposed after the last test.
		shell = new Shell(Display.getDefault());
	}

	@AfterAll
	static void tearDown() {
		shell.dispose();
	}

	/** The manager of a results view whose tree is built (buildTreeViewer needs the workbench). */
	private static ResultsAnnotationStateManager manager() {
		ResultsViewer viewer = new ResultsViewer();
		viewer.resultsTreeViewer = new TreeViewer(shell);
		return new ResultsAnnotationStateManager(viewer);
	}

	/**
	 * Builds a project-then-program id and sets the source path only when one is given. The
	 * program segment's id values are its name, id and type, never its path.
	 */
	private static EZEntityID programId(String name, int id, int type, String path) {
		EZEntityID entityID = new EZEntityID();
		entityID.addSegment(new EZSourceProjectIDSg(SAMPLE1));
		EZSourceProgramIDSg program = new EZSourceProgramIDSg(name, id, type);
		program.setPath(path);
		entityID.addSegment(program);
		return entityID;
	}

	/** Expands a root of the results view: its content provider returns the children and registers them. */
	private static Object[] expand(AnnotationPartStateManager manager, AbstractResultElement... children) {
		// A new root for each call, so each expand keeps its children apart from earlier ones.
		AnalysisElement root = new AnalysisElement("Programs - SAMPLE1");
		Stream.of(children).forEach(root::addChild);
		return new ResultsContentProvider(manager).getChildren(root);
	}

	@Test
	void registeredProgramsAndJobsGetTheirAnnotationStateFromTheDatabase() {
		ProgramElement custmain = new ProgramElement(programId("CUSTMAIN", 1, 1, null));
		ProgramElement custupd = new ProgramElement(programId("CUSTUPD", 2, 1, null));
		JobElement custday = new JobElement(SAMPLE1, "CUSTDAY", 1, "jcl/CUSTDAY.jcl");
		JobElement billmon = new JobElement(SAMPLE1, "BILLMON", 2, "jcl/BILLMON.jcl");
		AnalysisElement group = new AnalysisElement("group");

		expand(manager(), custmain, custupd, custday, billmon, group);

		// CUSTMAIN and CUSTDAY read as annotated and CUSTUPD and BILLMON as not, as the database
		// holds them. Each program and job accepts annotations, while the plain group gets no such
		// property.
		assertEquals(List.of(true, false, true, false),
				Stream.of(custmain, custupd, custday, billmon).map(e -> e.getProperty("annotation")).collect(Collectors.toList()));
		assertEquals(List.of(true, true, true, true), Stream.of(custmain, custupd, custday, billmon)
				.map(e -> e.getProperty(ACCEPT_ANNOTATION_KEY)).collect(Collectors.toList()));
		assertNull(group.getProperty(ACCEPT_ANNOTATION_KEY));
	}

	@Test
	void anEventUpdatesTheProgramsOfAnEqualIdAndThoseOfTheSamePathTypeAndNameIgnoringCase() {
		ResultsAnnotationStateManager manager = manager();
		ProgramElement byId = new ProgramElement(programId("CUSTUPD", 2, 1, null));
		ProgramElement byPath = new ProgramElement(programId("INVPRINT", 4, 2, "pli/INVPRINT.pli"));
		// Same path and name as byPath but type 1, so a path match also needs the type to agree.
		ProgramElement otherType = new ProgramElement(programId("INVPRINT", 40, 1, "pli/INVPRINT.pli"));
		expand(manager, byId, byPath);
		expand(manager, otherType); // under another root: a root holds one child of a type and name

		// The second key has id 99 and a lower-case name and path, so it matches no program by id.
		// It reaches byPath only through path, type 2 and name compared without case, and
		// otherType, of type 1, is left out.
		new AnnotationStateListener(manager).notify(new EZAnnotationEvent(
				Map.of(byId.getEntityID(), true, programId("invprint", 99, 2, "PLI/invprint.PLI"), true)));
		while (Display.getDefault().readAndDispatch()) {
			// runs the update that the manager left to the UI thread
		}

		// byId, stored as not annotated, turns true through its equal id.
		assertEquals(List.of(true, true, false),
				Stream.of(byId, byPath, otherType).map(e -> e.getProperty("annotation")).collect(Collectors.toList()));
	}

	@Test
	void twoEventsBeforeTheUiThreadRunsTheUpdatesAreBothApplied() {
		ResultsAnnotationStateManager manager = manager();
		ProgramElement custmain = new ProgramElement(programId("CUSTMAIN", 1, 1, null));
		ProgramElement custupd = new ProgramElement(programId("CUSTUPD", 2, 1, null));
		expand(manager, custmain, custupd);

		AnnotationStateListener listener = new AnnotationStateListener(manager);
		// Both events arrive before the display loop runs, so the second must not drop the first's
		// pending update. CUSTUPD becomes true and CUSTMAIN, stored as true, becomes false.
		listener.notify(new EZAnnotationEvent(Map.of(custupd.getEntityID(), true)));
		listener.notify(new EZAnnotationEvent(Map.of(custmain.getEntityID(), false)));
		while (Display.getDefault().readAndDispatch()) {
			// runs both updates
		}

		assertEquals(List.of(false, true), Stream.of(custmain, custupd).map(e -> e.getProperty("annotation")).collect(Collectors.toList()));
	}

	@Test
	void withoutTheAnnotationDatabaseTheTreeStillShows() throws Exception {
		try (Connection conn = ProjectsSettings.connectAnnotationsDb(); Statement st = conn.createStatement()) {
			st.execute("SHUTDOWN"); // the next connection finds an empty database
		}
		try {
			ProgramElement custmain = new ProgramElement(programId("CUSTMAIN", 1, 1, null));

			// the manager logs the warning through the bundle's log
			assertArrayEquals(new Object[] { custmain }, expand(manager(), custmain));
			// With the database empty, the program is still returned as a child and reads as not
			// annotated.
			assertEquals(false, custmain.getProperty("annotation"));
		} finally {
			// Refilling in finally restores the databases for the other tests whatever the
			// outcome.
			TestSupport.fillDatabases();
		}
	}
}
