/*
 * Opens a ReportWizardDialog on a wizard holding one SelectPathPage. Before open, a Cancel press
 * is queued with asyncExec, so it runs from the dialog's event loop once the dialog is showing.
 * open blocks until that press and must return Window.CANCEL.
 */
package com.ez.report.application.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ReportWizardDialogTest {

	/** A wizard whose first page is filled after the dialog opens (the output folder of Report Inputs). */
	@Test
	void cancelOnAWizardFilledAfterItOpensGivesCancel() {
		Shell shell = new Shell(Display.getDefault());
		try {
			PrepareReportWizard wizard = new PrepareReportWizard();
			wizard.addPage(new SelectPathPage(PrepareReportWizard.TESTS_PAGE_NAME));
			ReportWizardDialog dialog = new ReportWizardDialog(shell, wizard);
			dialog.create();
			Display.getDefault().asyncExec(() -> dialog.getButton(IDialogConstants.CANCEL_ID).notifyListeners(SWT.Selection, null));
			assertEquals(Window.CANCEL, dialog.open());
		} finally {
			shell.dispose();
		}
	}
}
