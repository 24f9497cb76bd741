package com.ez.report.application.ui.wizard;

import static com.ez.mainframe.gui.internal.TestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.mainframe.gui.internal.TestSupport;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

class SelectApplicationPageTest {

	@Test
	void theApplicationChosenFirstIsHiddenAndSelectAllLeavesItOut() throws Exception {
		TestSupport.fillDatabases();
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

			Composite control = (Composite) page.getControl();
			Table table = find(control, Table.class).get(0);
			assertEquals(List.of("BILLING", "PAYROLL"), Arrays.stream(table.getItems()).map(TableItem::getText).toList());
			Button selectAll = find(control, Button.class).stream().filter(b -> b.getText().equals("Select All")).findFirst()
					.get();
			selectAll.notifyListeners(SWT.Selection, null);
			page.setSelectedApplications();
			assertEquals(Set.of("BILLING", "PAYROLL"), wizard.getValue("selected applications names"));
		} finally {
			shell.dispose();
		}
	}
}
