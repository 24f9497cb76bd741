/*
 * Before each test, fills the databases and builds a PrepareReportWizard for SAMPLE1 holding only
 * a SelectApplicationPage with filtering on. It then creates a WizardDialog so the page's controls
 * exist, and keeps the first Table under the page. showWithSource follows the dialog: it fills the
 * applications list, stores the chosen source under SELECT_SINGLE_FROM_LIST, then shows the page,
 * which leaves that source out of the table. The tests read the result of setSelectedApplications
 * from the wizard value "selected applications names".
 */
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectApplicationPageTest {

	private Shell shell;
	private PrepareReportWizard wizard;
	private SelectApplicationPage page;
	private Table table;

	@BeforeEach
	void openPage() throws Exception {
		TestSupport.fillDatabases();
		shell = new Shell(Display.getDefault());
		wizard = new PrepareReportWizard(true);
		wizard.setProject("SAMPLE1");
		page = new SelectApplicationPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME);
		page.setFilterAppList(true);
		wizard.addPage(page);
		// create builds the page's controls without opening the dialog, so the table can be
		// searched without blocking.
		new WizardDialog(shell, wizard).create();
		table = find((Composite) page.getControl(), Table.class).get(0);
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	/** Comes to the page from the source page, as the dialog does: it fills the list, then shows it. */
	private void showWithSource(String source) {
		page.fillApplicationsList();
		SelectSingleFromListPage.ArrayListItem item = new SelectSingleFromListPage.ArrayListItem();
		item.setStringArray(new String[] { source });
		// The source must be stored before setVisible, which reads it to leave that application
		// out.
		wizard.set(SelectSingleFromListPage.SELECT_SINGLE_FROM_LIST, item);
		page.setVisible(true);
	}

	private List<String> shown(boolean checkedOnly) {
		// Item texts in table order, only the checked ones when checkedOnly is true.
		return Arrays.stream(table.getItems()).filter(i -> !checkedOnly || i.getChecked()).map(TableItem::getText).toList();
	}

	@Test
	void theApplicationChosenFirstIsHiddenAndSelectAllLeavesItOut() {
		showWithSource("CUSTOMERS");
		assertEquals(List.of("BILLING", "PAYROLL"), shown(false));
		Button selectAll = find((Composite) page.getControl(), Button.class).stream()
				.filter(b -> b.getText().equals("Select All")).findFirst().get();
		// A Selection event with a null event object, standing for a click.
		selectAll.notifyListeners(SWT.Selection, null);
		page.setSelectedApplications();
		assertEquals(Set.of("BILLING", "PAYROLL"), wizard.getValue("selected applications names"));
	}

	@Test
	void afterBackAndAnotherSourceTheCheckedApplicationsAreShownAndTheSourceIsNotAmongThem() {
		showWithSource("BILLING");
		// setChecked fires no event, so a Selection event with detail CHECK follows for each item,
		// as a user's click would send.
		for (TableItem item : table.getItems()) { // CUSTOMERS and PAYROLL
			item.setChecked(true);
			Event check = new Event();
			check.item = item;
			check.detail = SWT.CHECK;
			table.notifyListeners(SWT.Selection, check);
		}
		// Hides the page as going back would, before another source is chosen.
		page.setVisible(false);
		showWithSource("PAYROLL");
		// With PAYROLL as the source, BILLING returns to the list and PAYROLL leaves it; of the
		// two earlier checks only CUSTOMERS stays.
		assertEquals(List.of("BILLING", "CUSTOMERS"), shown(false));
		assertEquals(List.of("CUSTOMERS"), shown(true));
		page.setSelectedApplications();
		assertEquals(Set.of("CUSTOMERS"), wizard.getValue("selected applications names"));
	}
}
