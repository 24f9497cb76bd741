package com.ez.report.application.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import stubs.repository.RepositoryLoader;

class SelectApplicationPageTest {

	@Test
	void theApplicationChosenFirstIsHiddenAndSelectAllLeavesItOut() throws Exception {
		RepositoryLoader.fillAll(Path.of(""), url -> url);
		Shell shell = new Shell(Display.getDefault());
		try {
			PrepareReportWizard wizard = new PrepareReportWizard(true);
			wizard.setProject("SAMPLE1");
			SelectApplicationPage page = new SelectApplicationPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME);
			page.setFilterAppList(true);
			wizard.addPage(page);
			new WizardDialog(shell, wizard).create();
			page.fillApplicationsList();
			SelectSingleFromListPage.ArrayListItem source = new SelectSingleFromListPage.ArrayListItem();
			source.setStringArray(new String[] { "CUSTOMERS" });
			wizard.set(SelectSingleFromListPage.SELECT_SINGLE_FROM_LIST, source);
			page.setVisible(true);

			List<Control> controls = new ArrayList<>();
			collect((Composite) page.getControl(), controls);
			Table table = (Table) controls.stream().filter(Table.class::isInstance).findFirst().get();
			assertEquals(List.of("BILLING", "PAYROLL"), Arrays.stream(table.getItems()).map(TableItem::getText).toList());
			Button selectAll = (Button) controls.stream()
					.filter(c -> c instanceof Button && ((Button) c).getText().equals("Select All")).findFirst().get();
			selectAll.notifyListeners(SWT.Selection, null);
			page.setSelectedApplications();
			assertEquals(Set.of("BILLING", "PAYROLL"), wizard.getValue("selected applications names"));
		} finally {
			shell.dispose();
		}
	}

	private static void collect(Composite parent, List<Control> controls) {
		for (Control c : parent.getChildren()) {
			controls.add(c);
			if (c instanceof Composite) {
				collect((Composite) c, controls);
			}
		}
	}
}
