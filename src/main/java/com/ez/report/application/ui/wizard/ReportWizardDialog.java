/*
 * Runs a JFace wizard dialog that fills report pages with data when they are shown and lets the
 * PrepareReportWizard decide whether button presses go ahead. When the first page needs data, open
 * shows the dialog without blocking, fills that page, and then runs its own event loop until the
 * shell is disposed. Before each page switch, handlePageChanging tells the wizard the direction
 * and starts a search on the target page for certain pairs of pages. The dialog assumes its wizard
 * is a PrepareReportWizard and casts it wherever it needs the wizard's methods.
 */
package com.ez.report.application.ui.wizard;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportWizardDialog extends WizardDialog implements IPageChangingListener {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Soft" +
		"\n5737-B16" +
		"\n\u00a9 Copyright Acme Soft 2003, 2016." +
		"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
		"\nrestricted by GSA ADP Schedule Contract with Acme Soft.\n\n";
	
	private static final Logger LOG = LoggerFactory.getLogger(ReportWizardDialog.class);
	
	/**
	 * Used only to pick the Display for the custom event loop: with no parent, the calling
	 * thread's current Display is used; otherwise the looped shell's own Display is used.
	 */
	private Shell parentShell;
	
	/**
	 * Registers the dialog as its own page-changing listener, so handlePageChanging runs before
	 * every page switch.
	 */
	public ReportWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
		this.parentShell = parentShell;
		addPageChangingListener(this);
		setDialogHelpAvailable(true);
		setHelpAvailable(true);
	}
	
	/**
	 * Marks the page being left as incomplete before the default back step, so any completion
	 * check on it sees it as unfinished. The cast assumes every page is a WizardPage.
	 */
	@Override
	protected void backPressed() {
		((WizardPage) getCurrentPage()).setPageComplete(false);
		super.backPressed();
	}
	
	@Override
	public int open() {
		IWizardPage page = getCurrentPage();
		int ret;
	    //wizard is opened for the first time => filling the widgets is needed
		if (shouldFillPage(page)) {
			// Opens without blocking so the widgets can be filled after the shell exists;
			// runEventLoop then keeps this call waiting until the shell is disposed, and ret is
			// the code that Finish or Cancel set.
			setBlockOnOpen(false);
			ret = super.open();
			// Only a SelectAbstractProgramsPage is filled here. Other names that shouldFillPage
			// accepts still open without blocking and go through the custom loop, but they get no
			// fill.
			if (page instanceof SelectAbstractProgramsPage) {
				SelectAbstractProgramsPage pageSel = (SelectAbstractProgramsPage) page;
				//wizard is opened: fill the widgets
				pageSel.fillUIWithProgress();
				// Refreshes Next and Finish after the fill, because filling can change whether the
				// page is complete.
				getWizard().getContainer().updateButtons();
			}
			
			runEventLoop(getShell());
			ret = getReturnCode();
		} else if (page.getName().equals("applications name page")) { // this page is re-populated every time the wizard is opened
			setBlockOnOpen(false);
			ret = super.open();
			// Assumes that the page with this name is a SelectApplicationPage.
			SelectApplicationPage appSelPage = (SelectApplicationPage) page;
			//wizard is opened: fill the applications widget
			appSelPage.fillApplicationsList();
			runEventLoop(appSelPage.getShell());
			ret = getReturnCode();
		} else {
			// Any other first page needs no data, so the inherited open is used unchanged.
			ret = super.open();
		}
		
		return ret;
	}

	/**
	 * Compares the page name with fixed names. Most comparisons are case-sensitive, but the
	 * sapiens root and roots names ignore case, so "Roots Page" matches.
	 */
	protected boolean shouldFillPage(IWizardPage firstPage) {
		return firstPage.getName().equals("programs page")
			   ||
			   firstPage.getName().equals("mfLibraries name page")
			   ||
			   firstPage.getName().equals("tests page")
			   ||
			   firstPage.getName().equals("single program page")
			   ||
			   firstPage.getName().equals("programs for callgraph page")
			   ||
			   firstPage.getName().equals("applications for shared resources page")
			   ||
			   firstPage.getName().equals("RDZ mainframe project page")
	    	   ||
	    	   firstPage.getName().equals("ddcl elements for application master graph page")
			   ||
			   firstPage.getName().equalsIgnoreCase("sapiens root page")
			   ||
			   firstPage.getName().equalsIgnoreCase("roots page")
			   ||
			   firstPage.getName().equals("single assembler program page");
	}
	
	/**
	 * Called before every page change, in either direction. The selected applications are stored
	 * whenever the applications page is left. A fill starts only for the listed source and target
	 * pairs; some branches compare pages with the wizard's named pages and others compare page
	 * names.
	 */
	@Override
    public void handlePageChanging(PageChangingEvent event) {
		IWizardPage currentPage = (IWizardPage) event.getCurrentPage();
		IWizardPage nextPage = (IWizardPage) event.getTargetPage();
		LOG.debug("handlePageChanging(); currentPage: {}, targetPage: {}", currentPage.getName(), nextPage.getName());
		
		((PrepareReportWizard)getWizard()).setChangeDirection(currentPage, nextPage);
		
		if (currentPage.equals(((PrepareReportWizard)getWizard()).getPage("applications name page"))) {
		    ((SelectApplicationPage) currentPage).setSelectedApplications();
		}
		
		// prepare the next page
		if ((currentPage.equals(((PrepareReportWizard)getWizard()).getPage("applications name page")) || currentPage.equals(((PrepareReportWizard)getWizard()).getPage("program or include")) || currentPage.equals(((PrepareReportWizard)getWizard()).getPage("No DB resources page")) || currentPage.equals(((PrepareReportWizard)getWizard()).getPage("applications for shared resources page")) || currentPage.equals(((PrepareReportWizard)getWizard()).getPage("roots page"))) 
				&& nextPage.equals(((PrepareReportWizard)getWizard()).getPage("programs page"))) {
			//fill the widgets of the programs page
			SelectProgramsPage pageSel = (SelectProgramsPage) nextPage;
			pageSel.setRunSearch(true);
			pageSel.fillUIWithProgress();
		} else if (currentPage.getName().equals("single program page") && nextPage.getName().equals("single assembler program page") || currentPage.getName().equals("programs for callgraph page")  && nextPage.getName().equals("ass children page") || currentPage.getName().equals("sapiens root page")  && nextPage.getName().equalsIgnoreCase("sapiens inputs page")) {
			SelectAbstractProgramsPage selectAssemblerPage = (SelectAbstractProgramsPage) nextPage;
			selectAssemblerPage.setRunSearch(true);
			selectAssemblerPage.fillUIWithProgress();
		} else if (currentPage.equals(((PrepareReportWizard)getWizard()).getPage("No DB resources page")) && nextPage.equals(((PrepareReportWizard)getWizard()).getPage("applications name page"))) {
			// going from the no DB resources page to the page of choosing applications
			SelectApplicationPage appSelPage = (SelectApplicationPage) nextPage;
			//fill the applications widget
			appSelPage.fillApplicationsList();
		} else {
			LOG.debug("nextPage: {}", nextPage);
		}
	}
	
	@Override
	protected void firePageChanged(PageChangedEvent event) {
		super.firePageChanged(event);
	}

	@Override
	public Button getButton(int id) {
		return super.getButton(id);
	}
	
	/**
	 * The wizard sees the button id first. The inherited dispatch to back, next, finish, cancel or
	 * help runs only if the wizard returns true, so a Cancel click also meets the check in
	 * cancelPressed.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (((PrepareReportWizard)getWizard()).buttonPressed(buttonId)) {
			super.buttonPressed(buttonId);
		}
	}
	
	@Override
	protected void cancelPressed() {
		if (((PrepareReportWizard)getWizard()).cancelPressed()) {
			super.cancelPressed();
		}
	}
	
	/**
	 * Pumps SWT events until the shell is disposed and sleeps while the queue is empty. Any
	 * Throwable from an event is logged and the loop continues, so a failing handler does not stop
	 * the dialog from waiting.
	 */
	protected void runEventLoop(Shell loopShell) {
		Display display;
		if (parentShell == null) {
			display = Display.getCurrent();
		} else {
			display = loopShell.getDisplay();
		}

		while (loopShell != null && !loopShell.isDisposed()) {
			  try {
				if (!display.readAndDispatch()) {
				  display.sleep();
				}
	  		} catch (Throwable e) {
	  			LOG.error("display exception", e);
			  }
		}
		// Flushes pending paints once the shell is gone, unless the Display itself has been
		// disposed.
		if (!display.isDisposed()) {
			display.update();
		}
	}
	
}
