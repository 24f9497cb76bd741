/*
 * Builds, once for the class, a map from "program statement" labels to statement entity ids by
 * running addStatements over two sample programs after the databases are filled. Each test then
 * drives one statement section in a fresh shell with its own widget factory. The select helper
 * feeds one id through setInput and refresh, then reads back the texts of every Text widget in the
 * shell, so the assertions compare the section's fields by position. Each section is an anonymous
 * subclass that returns the per-test factory and allows refresh. createControls must run before
 * select.
 */
package com.ez.mainframe.gui.properties.sections;

import static com.ez.mainframe.gui.internal.TestSupport.find;
import static com.ez.mainframe.gui.internal.TestSupport.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.gui.results.ProgramElement;
import com.ez.mainframe.gui.results.StatementElement;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The statements of programs as the Mainframe Results view lists and offers them, shown by the
 * statement sections as the Properties view drives them: createControls, then setInput and refresh
 * for each selected statement. A tabbed page needs the workbench's extension registry, so here the
 * sections take the widget factory directly and may always refresh.
 */
class StatementSectionsTest {

	private static Map<String, EZEntityID> statements;

	@BeforeAll
	static void listStatements() throws Exception {
		// Must run before program(...) and addStatements, which read the filled databases.
		TestSupport.fillDatabases();
		List<AbstractResultElement> programs = List.of(program("SAMPLE1", "CUSTMAIN", 1), program("SAMPLE1", "CUSTUPD", 2));
		// Adds each program's statements as its children, which the loop below reads back through
		// getChildren.
		StatementElement.addStatements("SAMPLE1", programs, new NullProgressMonitor());
		statements = new TreeMap<>();
		for (AbstractResultElement program : programs) {
			for (AbstractResultElement statement : program.getChildren().values()) {
				// The cast relies on addStatements having added StatementElement children. Two
				// statements with the same label would keep only the later id.
				statements.put(program + " " + statement, ((StatementElement) statement).getEntityID());
			}
		}
	}

	private Shell shell;
	private TabbedPropertySheetWidgetFactory factory;

	@BeforeEach
	void openShell() {
		// A new shell and factory for each test, both disposed after it, so one test's Text
		// widgets never reach another test's find.
		shell = new Shell(Display.getDefault());
		factory = new TabbedPropertySheetWidgetFactory();
	}

	@AfterEach
	void closeShell() {
		shell.dispose();
		factory.dispose();
	}

	/** Selects a statement as the results view offers it: its id. */
	private List<String> select(AbstractEZSection section, EZEntityID statement) {
		section.setInput(null, new StructuredSelection(statement));
		section.refresh();
		// find searches the whole shell, so the list holds every Text the section created, in the
		// order find returns them.
		return find(shell, Text.class).stream().map(Text::getText).toList();
	}

	@Test
	void programsExpandToTheirStatementsAndOnesWithoutStayLeaves() throws Exception {
		assertEquals(Set.of("CUSTMAIN CALL (line 63)", "CUSTMAIN DLI GU (line 30)", "CUSTMAIN DLI ISRT (line 48)",
				"CUSTMAIN READ (line 21)", "CUSTUPD DLI REPL (line 70)", "CUSTUPD EXEC SQL SELECT (line 42)",
				"CUSTUPD EXEC SQL UPDATE (line 57)"), statements.keySet());

		// INVPRINT gets no statements from the sample data, so addStatements leaves it a leaf.
		ProgramElement invprint = program("SAMPLE1", "INVPRINT", 4);
		StatementElement.addStatements("SAMPLE1", List.of(invprint), new NullProgressMonitor());
		assertFalse(invprint.hasChildren());
	}

	@Test
	void statementSectionShowsItsNodeAndKeepsItForAnotherKind() {
		StmtSourceInfoSection section = new StmtSourceInfoSection() {
			@Override public TabbedPropertySheetWidgetFactory getWidgetFactory() { return factory; }
			@Override protected boolean allowRefresh() { return true; }
		};
		// The controls must exist before select, whose setInput and refresh fill them.
		section.createControls(shell, null);

		List<String> sql = List.of("cobol/CUSTUPD.cbl", "EXEC SQL SELECT", "COBOL");
		assertEquals(sql, select(section, statements.get("CUSTUPD EXEC SQL SELECT (line 42)")));
		// A DLI statement shown through the plain statement section still yields the SQL
		// statement's three texts.
		assertEquals(sql, select(section, statements.get("CUSTMAIN DLI GU (line 30)")));
		// a value the next statement lacks is not kept from the previous one
		EZEntityID noPath = new EZEntityID();
		// An id of a single segment wrapping a node built here with a null path, type CALL and
		// language COBOL; it is not taken from the map.
		noPath.addSegment(new EZSourceMainframeNodeIdSg(new StmtSourceInfoNode(null, "CALL", "COBOL")));
		assertEquals(List.of("", "CALL", "COBOL"), select(section, noPath));
	}

	@Test
	void imsDbSectionShowsItsNodeWithTheSegmentAndKeepsItForAnotherKind() {
		IMSDBPhysicalStatementSourceInfoSection section = new IMSDBPhysicalStatementSourceInfoSection() {
			@Override public TabbedPropertySheetWidgetFactory getWidgetFactory() { return factory; }
			@Override protected boolean allowRefresh() { return true; }
		};
		section.createControls(shell, null);

		// The IMS DB section shows a segment text and a database text after the same three texts
		// the statement section shows.
		List<String> dli = List.of("cobol/CUSTMAIN.cbl", "DLI GU", "COBOL", "CUSTSEG", "CUSTDB");
		assertEquals(dli, select(section, statements.get("CUSTMAIN DLI GU (line 30)")));
		// An SQL statement leaves the DLI statement's five texts in place.
		assertEquals(dli, select(section, statements.get("CUSTUPD EXEC SQL SELECT (line 42)")));
	}
}
