package com.ez.report.application.ui.wizard;

import com.ez.ezsource.connection.EZSourceNativeException;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsParamCollector;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard for collecting selected resources for later processing.
 * 
 */
public class PrepareReportWizard extends Wizard {

	/** the 'Copyright' info */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft"+ 
    "\n5737-B16"+
    "\n© Copyright Examplesoft Inc. 2003, 2016."+ 
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure"+ 
    "\nrestricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";	
	
	private static final Logger logger = LoggerFactory.getLogger(PrepareReportWizard.class);

	/** property representing a page of programs */
	public static final String PROGRAMS_PAGE_NAME = "programs page";
	/** property representing a page of programs for call graph */
	public static final String PROGRAMS_FOR_CALLGRAPH_PAGE_NAME = "programs for callgraph page";
	/** property representing a page of jobs for call graph */
	public static final String JOBS_FOR_CALLGRAPH_PAGE_NAME = "jobs for callgraph page";
	/** property representing a page of assembler programs for call graph */
	public static final String ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME = "ass children page";
	/** property representing a page for selecting one program */
	public static final String SINGLE_PROGRAM_PAGE_NAME = "single program page"; 
	/** property representing a page for selecting one assembler program*/
	public static final String SINGLE_ASSEMBLER_PAGE_NAME = "single assembler program page";
	/** property representing a page for selecting statement search */
	public static final String STATEMENTS_PAGE_NAME = "statements page";
	/** property representing a page for patter search */
	public static final String PATTERN_SEARCH_PAGE_NAME = "pattern search page";
	/** property representing a page for applications search */
	public static final String APPLICATIONS_PAGE_NAME = "applications name page";
	/** property representing a page for the source application search */
	public static final String SINGLE_APPLICATION_PAGE_NAME = "application name page";
	/** property representing a page for program or include page */
	public static final String PROGRAM_OR_INCLUDE_PAGE_NAME = "program or include";
	/** property representing a page for variable search */
	public static final String VARIABLE_SELECT_PAGE_NAME = "variable select page name";
	/** property representing a page for comparing projects search */
	public static final String COMPARE_PROJECTS_PAGE_NAME = "compare projects";
	/** property representing a page for comparing applications search */
	public static final String COMPARE_APPLICATIONS_PAGE_NAME = "compare applications";
	/** property representing a page for libraries */
	public static final String MFLIBRARIES_PAGE_NAME = "mfLibraries name page";
	/** property representing a page for Programs form java */
	public static final String JAVA_CLASSES_PAGE_NAME = "Classes from java";
	/** property representing a page for Gathering sources */
	public static final String GATHERING_SOURCES_PAGE_NAME = "Gathering sources";
	/** property representing a page for excluded datasets */
	public static final String EXCLUDE_DATASETS_PAGE_NAME = "Datasets to be excluded";
	/** property representing a page when no db resources */
	public static final String NO_DB_RESOURCES_PAGE_NAME = "No DB resources page";
	/** property representing the selected assembler resources */
	public static final String SELECTED_ASS_RESOURCES = "SELECTED_ASS_RESOURCES";
	/** property representing a page for Applications for mainframe shared resources */
	public static final String APPLICATIONS_FOR_SHARED_RESOURCES_PAGE_NAME = "applications for shared resources page";
	/** property representing a page for RDz Mainframe projects */
	public static final String RDZ_MAINFRAME_PROJECT_PAGE_NAME = "RDZ mainframe project page";
	/** property representing a page for RDz Mainframe analysis */
	public static final String RDZ_MAINFRAME_ANALYSIS_PAGE_NAME = "RDZ mainframe analysis page";
	/** property representing a page for Master Graph of an application */
	public static final String DDCL_ELEMENTS_FOR_APPLICATION_MASTER_PAGE = "ddcl elements for application master graph page";
	/** property representing a page for selecting the DDCl element for sapiens */
	public static final String SAPIENS_ROOT_PAGE_NAME = "sapiens root page";
	/** property representing a page for selecting the inputs for sapiens tests */
	public static final String SAPIENS_INPUTS_PAGE_NAME = "sapiens inputs page";
	/** property representing the tests page, where a path is selected */
	public static final String TESTS_PAGE_NAME = "tests page";
	/** property representing a page for selecting unreferenced ddcl roots in db */
	public static final String UNREF_DDCL_ROOTS_PAGENAME = "roots page";
	/** property representing an empty page */
	public static final String EMPTY_PAGE_NAME = "empty name page";
	

	//hold values for easier access though model

	public static final String SELECTED_VARIABLE = "selected variable(s)";
	public static final String SELECTED_ID = "selected id";
	
	/**
	 * Shared property bag for all pages, keyed by the string constants above or by free-form
	 * names. The typed getters cast the stored value, so a key holding another type throws
	 * ClassCastException, and a missing key yields null.
	 */
	private Map model = new HashMap();

	private boolean canceled = false;

	private boolean forward = true;
	
	/**
	 * Changes both canFinish and performFinish for the applications page.
	 */
	private boolean containsOnlyApplicationsPage = false;
	
	private String project;
	
	private boolean projectIsUCMDB;
	
	private int projectDatabaseEngine;
	
	public static final String LOGICAL_OR_PHYSICAL_FILENAME = "file_name_selection";
	
	/** target project */
	public static final String TARGET_PROJECT = "target project";
	
	/** source application */
	public static final String SOURCE_APPLICATION = "source application";
	
	/** target application */
	public static final String TARGET_APPLICATION = "target application";
	
	/** target editor */
	public static final String TARGET_OUTPUT_EDITOR = "target output editor";
	
	/** target java class */
	public static final String JAVA_CLASS = "target java class";
	
	/** target java method */
	public static final String JAVA_METHOD = "target method class";
	
	/** target java param */
	public static final String JAVA_PARAM = "target java param";
	
	/** Boolean */
	public static final String GENERATE_DETAILED_INFO = "generate detailed information";
	
	public static final String DATAFLOW_DIRECTION = "directed";
	
	public static final String GRAPH_DIRECTION = "graph direction: forward or backward or both";
	
	public static final String GRAPH_IS_LIMITED = "is graph limited";
	
	public static final String GRAPH_LEVELS_LIMIT = "limit number for graph levels";
	
	public static final String DATASETFLOW_LIMIT = "datasetflow threshold";
	
	public static final String DATASETFLOW_IS_LIMITED = "datesetflow is limited";
	
	public static final String GRAPH_WITHOUT_RESOURCES = "graph without resources";
	
	public static final String GRAPH_RESOURCES_STATES = "graph resources checked or not";
	
	/**
	 * Stays empty until the wizard finishes on the tests page.
	 */
	private String selectedPath = "";
	
	public PrepareReportWizard() {
	    // Needed so the dialog shows a progress monitor for operations started through
	    // runLongOperation.
	    setNeedsProgressMonitor(true);
	}

	/**
	 * 
	 * @param containsOnlyApplicationsPage - true if the wizard contains only the applications page
	 */
	public PrepareReportWizard(boolean containsOnlyApplicationsPage) {
        // Chains to the default constructor so the progress monitor setting applies here too.
        this();
        this.containsOnlyApplicationsPage  = containsOnlyApplicationsPage;
    }

	public boolean isCanceled() {

		return canceled;
	}
	
	/**
	 * Will return the path selected on the tests page when the wizard finished.
	 */
	public String getSelectedPath() {
		return this.selectedPath;
	}
	
	@Override
	public boolean performFinish() {
		// Finishing always clears the flag; performCancel is the only place that sets it.
		canceled = false;
		
		// The tests-page path is captured only when finishing from that page; otherwise
		// selectedPath keeps its previous value.
		if (getContainer().getCurrentPage() == getPage(PrepareReportWizard.TESTS_PAGE_NAME)) {
			// the last page where it contains a path selection; retrieve the selected path
			this.selectedPath = ((SelectPathPage)getContainer().getCurrentPage()).getSelectedPath();
			
		} else if (this.containsOnlyApplicationsPage == true) {			
			// need to set results from applications selection page
			((SelectApplicationPage)getPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME)).setSelectedApplications();
		}		
		
		// Always true. Whether finishing is offered at all is decided by canFinish.
		return true;
	}

	@Override
	public boolean performCancel() {
		canceled  = true;
		return true;
	}
	
	public List getList(String property) {
		return (List)model.get(property);
	}
	
	/**
	 * Will return the value of the given property as a map.
	 */
	public Map getMap(String property) {
		return (Map)model.get(property);		
	}
	
	public Object getValue(String property) {
		
		return model.get(property);
	}
	
	public void set(String property, Object value) {
		model.put(property, value);
	}
	
	/**
	 * The model is cleared before disposing, so values read after close come back null.
	 */
	public void close() {
		model.clear();
		super.dispose();
	}
	
	public String[] getStringArray(String property){
		return (String[])model.get(property);
	}

	/*
	 * Get the action for wizard pages navigation
	 */
	public boolean isForward() {
		return forward;
	}

	/*
	 * Set the action for wizard pages navigation
	 */
	public void setForward(boolean forward) {
		this.forward = forward;
	}

	/**
	 * Returns the index of the first page whose name equals the given one, or -1 if none matches.
	 */
	public int getPageIndex(String name){
		IWizardPage[] pages = PrepareReportWizard.this.getPages();
		int idx = -1;
        for (int i = 0; i < pages.length; i++) {
        	IWizardPage page = pages[i];
        	String pageName = page.getName();
        	if(pageName.equals(name)){
        		idx = i;
        		break;
        	}
        }
		return idx;
	}

	/*
	 * Return the direction depending of the 2 pages locations 
	 */
	public boolean getChangeDirection(IWizardPage fromPage, IWizardPage toPage){
		// Whichever of the two pages comes first in page order decides: fromPage first means
		// forward, toPage first means backward. Example: with pages A, B, C, moving from C to A
		// meets A first and returns false. If neither page is present, or both are the same page,
		// the result is true.
		boolean forward = true;
		IWizardPage[] pages = PrepareReportWizard.this.getPages();
        for (int i = 0; i < pages.length; i++) {
        	IWizardPage page = pages[i];
            if(page.equals(fromPage)){
            	forward = true;
            	break;
            }
            if(page.equals(toPage)){
            	forward = false;
            	break;
            }
        }
		return forward;
	}
	
	/*
	 * Set the direction depending of the 2 pages locations 
	 */
	public void setChangeDirection(IWizardPage fromPage, IWizardPage toPage) {
		this.setForward(getChangeDirection(fromPage, toPage));
	}
	
	public boolean canFinish() {
		// finishing is allowed only on the pages below, once the current page is complete
		boolean ret = false;
		// The programs page counts as final only when it is followed by the tests or
		// exclude-datasets page. The single-program page counts only when no assembler program is
		// selected, since otherwise getNextPage leads to an assembler page. The no-DB page counts
		// only when it is the last page.
		if (getContainer().getCurrentPage() == getPage(PrepareReportWizard.VARIABLE_SELECT_PAGE_NAME) 
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.PATTERN_SEARCH_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.MFLIBRARIES_PAGE_NAME) 
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.COMPARE_PROJECTS_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.COMPARE_APPLICATIONS_PAGE_NAME)
			|| (getContainer().getCurrentPage() == getPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME) &&  this.containsOnlyApplicationsPage)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.EMPTY_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.JAVA_CLASSES_PAGE_NAME) 
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.TESTS_PAGE_NAME)
			|| ((getContainer().getCurrentPage() == getPage(PrepareReportWizard.PROGRAMS_PAGE_NAME)) 
				&& (getContainer().getCurrentPage().getNextPage() == getPage(PrepareReportWizard.TESTS_PAGE_NAME)))
			|| ((getContainer().getCurrentPage() == getPage(PrepareReportWizard.PROGRAMS_PAGE_NAME)) 
					&& (getContainer().getCurrentPage().getNextPage() == getPage(PrepareReportWizard.EXCLUDE_DATASETS_PAGE_NAME)))
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.GATHERING_SOURCES_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.EXCLUDE_DATASETS_PAGE_NAME)
			|| (getContainer().getCurrentPage() == getPage(PrepareReportWizard.SINGLE_PROGRAM_PAGE_NAME) && getAssemblerSelected()==null)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.PROGRAMS_FOR_CALLGRAPH_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.SINGLE_ASSEMBLER_PAGE_NAME)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME)
			|| (getContainer().getCurrentPage() == getPage(PrepareReportWizard.NO_DB_RESOURCES_PAGE_NAME)&& 
					getContainer().getCurrentPage().getNextPage() == null)
			|| getContainer().getCurrentPage() == getPage(PrepareReportWizard.DDCL_ELEMENTS_FOR_APPLICATION_MASTER_PAGE)	
		) {
			ret = getContainer().getCurrentPage().isPageComplete();
		}
		
		return ret;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {		
		// Assembler pages are skipped when no assembler program is selected; returning null makes
		// the current page the last one.
		IWizardPage next = super.getNextPage(page);
		if (next != null && 
			(PrepareReportWizard.ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME.equals(next.getName())
			 || (PrepareReportWizard.SINGLE_ASSEMBLER_PAGE_NAME.equals(next.getName()))))
		{
			Set<String> assPrg = getAssemblerSelected();
			// The stored assembler selection is also dropped here, so a selection from an earlier
			// pass does not outlive a deselection.
			if (assPrg == null || assPrg.isEmpty()) {
				next = null; // no next because there are no assembler programs
				set(PrepareReportWizard.SELECTED_ASS_RESOURCES, null); // clears the old selection
			} else {
				//get collector
				ProgramsParamCollector collector = (ProgramsParamCollector) ((SelectAbstractProgramsPage)next).getResourcesCollector();				
				// The next page must be a SelectAbstractProgramsPage whose collector is a
				// ProgramsParamCollector. It gets the selected names each time the page is
				// reached, so it follows the current selection.
				collector.setParameters(assPrg);
			}
		}
		
		return next;
	}
	
    /**
     * Helper class to allow a customizable behavior
     */
    public static abstract class LongOperation implements IRunnableWithProgress {
        /**
         * Failures never leave this method: every exception is logged and shown as an error on the
         * current wizard page, so container.run never sees InvocationTargetException. The native
         * exception branch differs only in its log text.
         */
        public void run(IProgressMonitor monitor) 
        throws InvocationTargetException, InterruptedException {
            try {
                runOperation(monitor);
            } catch (EZSourceNativeException t) {
                logger.error("ADBuildNativeException executing long running operation: {}", this, t);
                String msg = t.getMessage();
                Wizard wizard = getWizard();
                // syncExec is used because a forked operation runs off the UI thread, and the page
                // message can only be set on the UI thread. The worker waits until the message is
                // shown.
                Display.getDefault().syncExec(new DisplayErrMsg(msg, wizard));
            } catch (Exception t) {
                logger.error("error executing long running operation: {}", this, t);
                String msg = t.getMessage();
                Wizard wizard = getWizard();
                Display.getDefault().syncExec(new DisplayErrMsg(msg, wizard));
            }
        }
        public abstract Wizard getWizard();
        public abstract void runOperation(IProgressMonitor monitor) throws Exception;

        class DisplayErrMsg implements Runnable {
            private String msg;
            private Wizard wizard;
            public DisplayErrMsg(String msg, Wizard wizard) {
                this.msg = msg;
                this.wizard = wizard;
            }
            @Override
            public void run() {
                // Nothing is shown when getWizard returns null. The current page must be a
                // WizardPage for the cast to succeed, and msg may be null when the exception
                // carried no message.
                if (wizard != null) {
                    String[] msgParam = {msg};
                    String errMsg = Messages.getString(PrepareReportWizard.class, "unspecified.open.error", msgParam);
                    IWizardPage currentPage = wizard.getContainer().getCurrentPage();
                    ((WizardPage)currentPage).setErrorMessage(errMsg);
                }
            }
        }
    }
    
    
    public void runLongOperation(LongOperation operation) {
        try {
            // Forked and cancelable. Exceptions from the container, including InterruptedException
            // after a cancel, are only logged; this method returns normally in every case.
            getContainer().run(true, true, operation);
        } catch (Exception t) {
            logger.error("error executing long running operation: {}", operation, t);
        }
    }

    protected boolean buttonPressed(int buttonId) {
    	return true;
    }

    /**
     * Call this method if you want to be notified when the cancel button is pressed. In this method you can do specific things.
     * @return
     */
    public boolean cancelPressed() {
        return true;
    }
    

    /**
     * @return the complete model
     */
    public Map<String,Object> getValues() {
		// Returns the live map, so changes made through it are seen by every page.
		return this.model;
    }

	public void setProject(String project) {
		this.project = project;		
	}
	
	public String getProject() {
		return this.project;
	}
	
	public boolean getProjectIsUCMDB() {
		return projectIsUCMDB;
	}

	public void setProjectIsUCMDB(boolean projectIsUCMDB) {
		this.projectIsUCMDB = projectIsUCMDB;
	}

	public int getProjectDatabaseEngine() {
		return projectDatabaseEngine;
	}

	public void setProjectDatabaseEngine(int projectDbEngine) {
		this.projectDatabaseEngine = projectDbEngine;
	}
	
	/**
	 * Will return the names of the selected assembler programs, or null if there are none.
	 */
	private Set<String> getAssemblerSelected() {
		// Reads the list stored under "selected resources". Entries are either ProgramInput
		// objects or BaseMainframeResource4GUI wrappers around one.
		Collection<ProgramInputNoGUI> selected = getList("selected resources");
		if (selected == null || selected.isEmpty()) {
			return null;
		}
		
		// The set is created only on the first match, so the method returns null rather than an
		// empty set when nothing matches, and callers test for both. Duplicate names count once.
		Set<String> assemblers = null;
		for (Object o : selected) {
			ProgramInput pi = null;
			if (o instanceof BaseMainframeResource4GUI) {
				pi =  (ProgramInput) ((BaseMainframeResource4GUI)o).getObject();
			} else {
				pi =  (ProgramInput)o;
			}
			
			Integer type = pi.getTypeCode();
			// type code 8: assembler program
			if (type.intValue() == 8) {
				if (assemblers == null) {
					assemblers = new HashSet<>();
				}
				
				assemblers.add(pi.getName());
			}
		}
		
		return assemblers;
	}
}
