package com.ez.mainframe.gui.properties.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.IMSDBPhysicalStatementPropertiesNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J12: the statement sections as the Properties view drives them: createControls, then setInput
 * and refresh for each selected statement. A tabbed page needs the workbench's extension registry,
 * so here the sections take the widget factory directly and may always refresh.
 */
class StatementSectionsTest {

	private static final StmtSourceInfoNode SQL_STMT = new StmtSourceInfoNode("cobol/CUSTUPD.cbl", "EXEC SQL SELECT",
			"COBOL program");
	private static final IMSDBPhysicalStatementPropertiesNode DLI_STMT = new IMSDBPhysicalStatementPropertiesNode(
			"cobol/CUSTINQ.cbl", "DLI GU", "COBOL program", "CUSTSEG", "CUSTDB");

	private Shell shell;
	private TabbedPropertySheetWidgetFactory factory;

	@BeforeEach
	void openShell() {
		shell = new Shell(Display.getDefault());
		factory = new TabbedPropertySheetWidgetFactory();
	}

	@AfterEach
	void closeShell() {
		shell.dispose();
		factory.dispose();
	}

	/** Selects a statement whose id carries the node, as the results view offers it. */
	private List<String> select(AbstractEZSection section, Object node) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceMainframeNodeIdSg(node));
		section.setInput(null, new StructuredSelection(id));
		section.refresh();
		List<String> texts = new ArrayList<>();
		collectTexts(shell, texts);
		return texts;
	}

	private static void collectTexts(Composite parent, List<String> texts) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Text) {
				texts.add(((Text) c).getText());
			} else if (c instanceof Composite) {
				collectTexts((Composite) c, texts);
			}
		}
	}

	@Test
	void statementSectionShowsItsNodeAndKeepsItForAnotherKind() {
		StmtSourceInfoSection section = new StmtSourceInfoSection() {
			@Override public TabbedPropertySheetWidgetFactory getWidgetFactory() { return factory; }
			@Override protected boolean allowRefresh() { return true; }
		};
		section.createControls(shell, null);

		assertEquals(List.of("cobol/CUSTUPD.cbl", "EXEC SQL SELECT", "COBOL program"), select(section, SQL_STMT));
		assertEquals(List.of("cobol/CUSTUPD.cbl", "EXEC SQL SELECT", "COBOL program"), select(section, DLI_STMT));
		// a value the next statement lacks is not kept from the previous one
		assertEquals(List.of("", "CALL", "COBOL program"),
				select(section, new StmtSourceInfoNode(null, "CALL", "COBOL program")));
	}

	@Test
	void imsDbSectionShowsItsNodeWithTheSegmentAndKeepsItForAnotherKind() {
		IMSDBPhysicalStatementSourceInfoSection section = new IMSDBPhysicalStatementSourceInfoSection() {
			@Override public TabbedPropertySheetWidgetFactory getWidgetFactory() { return factory; }
			@Override protected boolean allowRefresh() { return true; }
		};
		section.createControls(shell, null);

		List<String> dli = List.of("cobol/CUSTINQ.cbl", "DLI GU", "COBOL program", "CUSTSEG", "CUSTDB");
		assertEquals(dli, select(section, DLI_STMT));
		assertEquals(dli, select(section, SQL_STMT));
	}
}
