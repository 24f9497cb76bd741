package com.ez.report.application.ui.wizard;

import com.ez.mainframe.gui.internal.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for generating reports.
 * <p>
 * An abstract wizard page that has in-built the 'report options' feature.
 *
 */
public abstract class AbstractWizardPage extends WizardPage {

	/** the 'Copyright' info */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft"+ 
    "\n5737-B16"+
    "\n© Copyright Examplesoft Inc. 2003, 2016."+ 
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure"+ 
    "\nrestricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";	
	
	private static final Logger logger = LoggerFactory.getLogger(AbstractWizardPage.class);
	
	// reference to the wizard
	protected PrepareReportWizard wizard = null;
	
	// true if the page contains element filters
	protected boolean useFilters = false;
	// true if the page allows importing different resources
	protected boolean useImport = false;
	// true if the page will have the 'Report options' group
	protected boolean showReportsOptionGroup = false;
	// true if the page generates a summary of reports only
	protected boolean showGenerateSummary = false;
	
	// the generated summary or not
	protected Button btnSummary;	
	// the appendix included or not
	protected Button btnAppendix;	
	
	public static final String RESOURCE_TYPE = "resource_type";
	
	// the report options group
	private Group optionsGroup = null;
	
	// true if the first reports option (show the inputs) will be created. default false
	protected boolean showInputsOption = false;
	// the first option
	protected Button btnShowInputs;	
	// the first option name
	protected String optionLabel = Messages.getString(AbstractWizardPage.class, "showInputsInAppendix.lbl");
	// the first option value	
	protected boolean optionValue = false;
	// flag that will show the second option. default: false
	protected boolean showOption1 = false;
	// button that represents the second option
	protected Button btnOpt1;
	// the second option name
	protected String lblOption1 = Messages.getString(AbstractWizardPage.class, "showImages.lbl");
	// the second option
	protected String option1PropName = "hide images";
	// the first option
	protected String optionPropName = "showInputDetails";
	
	/** option name: do not show images */
	public static final String HIDE_IMAGES = "hide images";
	
	/**
	 * Constructor.
	 * 
	 * @param pageName - the name of the page
	 */
	protected AbstractWizardPage(String pageName) {
		super(pageName);
	}
	
	/**
	 * Will perform the collection of cached data if any.
	 * <p>
	 * It should perform its task off the GUI thread if the workload is significant.
	 */
	protected void init(IProgressMonitor monitor) {
	// nothing, implementors if any must override
	}
	
	@Override
	public void createControl(final Composite parent) {
		
		// Every later model write goes through this field, so it stays null until this method
		// runs. init, the check methods and the listeners all depend on it. The hosting wizard
		// must be a PrepareReportWizard, or this cast throws ClassCastException.
		wizard = (PrepareReportWizard) getWizard();
		
		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		// Expanding in both directions lets the content fill the viewport when there is room;
		// scroll bars appear only below the minimum size set by the resize listener.
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		scrolledComposite.setLayoutData(gd);
		
		final Composite composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setLayout(new GridLayout());
		
		// Subclass content is created first, so the options group added afterwards to the same
		// one-column grid sits below it.
		createContent(composite);
		
		// Reset before the group is built. The summary box starts unchecked and disabled, so the
		// model must match it until the user toggles it.
		wizard.set("show summary only", Boolean.FALSE);
		
		// create the report options group
		if (showReportsOptionGroup) {
			createSummaryGroup(composite);
		}

		
		scrolledComposite.setContent(composite);
	    // On every resize the minimum size is recomputed from the content's preferred size
	    // (SWT.DEFAULT for both hints). This keeps the scroll bars in step with the current
	    // content instead of a size fixed at creation.
	    scrolledComposite.addListener(SWT.Resize, new Listener() {

	    	public void handleEvent(Event event) {
	            Point size = composite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	            scrolledComposite.setMinSize(size);
	            scrolledComposite.layout();
	          }	    	
	    });
		
		setControl(scrolledComposite);
	}

	/**
	 * Creates the content of this page.
	 * 
	 * @param parent - the parent composite
	 */
	protected abstract void createContent(final Composite parent);
	
	
	/**
	 * Create the report options group
	 * @param parent
	 */
	protected void createSummaryGroup(Composite parent) {
		
		// Reuses the lazily created group, so options added by subclasses land in the same box.
		Composite optionsGroup = getReportOptionsGroup(parent);
		
		btnAppendix = new Button(optionsGroup, SWT.CHECK);
		btnAppendix.setText(Messages.getString(AbstractWizardPage.class, "showAppendix.lbl"));		
		
		// The initial value comes from a hook subclasses may override; the default is checked.
		btnAppendix.setSelection( getShowAppendixValue() );
		// Writes the initial state into the model now, so "show appendix" is present even if the
		// user never touches the box.
		checkAppendix();		

		btnAppendix.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected( SelectionEvent e ) {
			}

			public void widgetSelected( SelectionEvent e ) {
				checkAppendix();
			}
		});

		GridData data = new GridData();
		data.horizontalAlignment = SWT.BEGINNING;
		data.verticalAlignment = GridData.END;
		data.grabExcessVerticalSpace = true;
		btnAppendix.setLayoutData(data);
				
		// This hook runs after the appendix box exists. defaultAddAppendixOptions reads
		// btnAppendix, so overrides that call it rely on this order.
		addShowAppendixOptions(optionsGroup);
		
		if (showGenerateSummary) {
			btnSummary = new Button(optionsGroup, SWT.CHECK);
			btnSummary.setText(Messages.getString(AbstractWizardPage.class, "showSummary.lbl"));
			// Only refreshCheckBoxes enables it later.
			btnSummary.setEnabled(false); // default: disabled
			btnSummary.addSelectionListener(new SelectionListener() {
				
				public void widgetDefaultSelected(SelectionEvent e) {
				}
				
				public void widgetSelected(SelectionEvent e) {
					checkOnlySummary();
				}
			});
			
			data = new GridData();
			data.horizontalAlignment = SWT.BEGINNING;
			data.verticalAlignment = GridData.END;
			data.grabExcessVerticalSpace = true;
			btnSummary.setLayoutData(data);
		}
	}
	
	/**
	 * Called from 'createSummaryGroup()'. Clients subclassing can modify the returning value.
	 * @return boolean. The default value = true. 
	 */
	protected boolean getShowAppendixValue(){
		return true;
	}
	
	/**
	 * Will add appendix options; the method is called from 'createSummaryGroup()'.
	 * <p>
	 * This method does nothing, descendants please override and use the 'Composite optionsGroup' param.
	 */
	protected void addShowAppendixOptions(Composite optionsGroup) {
		// the default method does nothing. please override if necessary.
		// this method is called from createSummaryGroup()
	}
	
	/**
	 * Optional helper for addShowAppendixOptions overrides. It must run after btnAppendix is
	 * created, because the show-inputs box takes its enabled state from the appendix selection at
	 * creation time; checkAppendix keeps it following that selection.
	 */
	protected void defaultAddAppendixOptions(Composite optionsGroup){
		// the default options: show inputs / the second option
		if(showInputsOption){
			btnShowInputs = new Button(optionsGroup, SWT.CHECK);
			btnShowInputs.setText(optionLabel);
			btnShowInputs.setSelection(optionValue);
			// enabled only when the appendix is selected
			btnShowInputs.setEnabled(btnAppendix.getSelection());
			// As with checkAppendix, the model holds the initial show-inputs value before any
			// click.
			checkShowInputs();

			// the first option listener
			btnShowInputs.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {}
				
				public void widgetSelected(SelectionEvent e) {
					checkShowInputs();
				}
			});  			

			GridData data = new GridData();
			data.horizontalAlignment = SWT.BEGINNING;
			data.verticalAlignment = GridData.END;
			data.grabExcessVerticalSpace = true;
			// The indent makes the show-inputs box read as a sub-option of the appendix box.
			data.horizontalIndent = 20;
			btnShowInputs.setLayoutData(data);
		}
		
		// the second option may not be shown
		if (showOption1) { 
			btnOpt1 = new Button(optionsGroup, SWT.CHECK);
			btnOpt1.setText(lblOption1);
			// This branch runs only when showOption1 is true, so the box always starts checked.
			// The model entry under option1PropName is written only once the user toggles it.
			btnOpt1.setSelection(showOption1);

			// the second option listener
			btnOpt1.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {}
				
				public void widgetSelected(SelectionEvent e) {
					boolean selected = btnOpt1.getSelection();
					// option1PropName is read at click time, so setOption1PropName takes effect
					// even after the box exists.
					wizard.set(option1PropName, Boolean.valueOf( selected ));
				}
			});  			

			GridData data = new GridData();
			data.horizontalAlignment = SWT.FILL;
			data.horizontalSpan = 2;
			data.verticalAlignment = GridData.END;
			data.grabExcessVerticalSpace = true;
			btnOpt1.setLayoutData(data);
		}
	}
	
	/**
	 * Enable or disable check boxes
	 */
	protected void refreshCheckBoxes(boolean enableButtons) {
		// btnSummary is created only inside createSummaryGroup and only when showGenerateSummary
		// is set, so this method expects that group to have been built.
		if (showGenerateSummary) {
			if (enableButtons) {
				btnSummary.setEnabled(true);
			} else {
				btnSummary.setEnabled(false);
			}
		}
		
	}
	
	/**
	 * Add filter for elements view
	 * 
	 * @return true if filters are used
	 */
	public boolean isUseFilters() {
		return useFilters;
	}
	
	/**
	 * Enables or disables the filters for elements view.
	 * 
	 * @param useFilters - true if filters are used
	 */
	public void setUseFilters(boolean useFilters) {
		this.useFilters = useFilters;
	}
	
	/**
	 * Add import menu for selected viewer.
	 * 
	 * @return true if the page allows importing different resources
	 */
	public boolean isUseImport() {
		return useImport;
	}
	
	/**
	 * Sets the flag for the use of import resources function.
	 * 
	 * @param useImport - true if import is used
	 */
	public void setUseImport(boolean useImport) {
		this.useImport = useImport;
	}
	
	public boolean isShowGenerateSummary() {
		return showGenerateSummary;
	}
	
	/*
	 * Return the components for options group from Generate properties page.
	 */
	protected Group getReportOptionsGroup(Composite parent){
		// Created once and cached. Later calls return the same group and ignore the parent
		// argument.
		if(optionsGroup == null) {
	    	// adding extra composite to keep the margin right on 5
	    	Composite fakeParent =  new Composite(parent, parent.getStyle());
	    	// The wrapper is pushed to the bottom-right of the parent and takes no extra vertical
	    	// space; the group inside fills the wrapper's cell.
	    	GridData data = new GridData();
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = false;
			data.horizontalAlignment = SWT.END;
			data.verticalAlignment = SWT.END;
	    	fakeParent.setLayoutData(data);	    
	    	// adding margin to the right
	    	GridLayout gl = new GridLayout(2, false);
	    	gl.marginRight = 5;	    	
	    	fakeParent.setLayout(gl);
	    	
	    	// now the real group
	    	optionsGroup = new Group(fakeParent, SWT.NONE);
	    	optionsGroup.setText(Messages.getString(AbstractWizardPage.class, "generationOptions.lbl"));
	    	
			data = new GridData();
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = true;
			data.horizontalAlignment = SWT.END;
			data.verticalAlignment = SWT.END;
			optionsGroup.setLayoutData(data);
			
	    	gl = new GridLayout();
	    	optionsGroup.setLayout(gl);
		}
		return optionsGroup;
	}	
	
	/**
	 * The summary-only flag mirrors the box; createControl set it to false beforehand.
	 */
	protected void checkOnlySummary() {
		boolean selected = btnSummary.getSelection();
		wizard.set("show summary only", Boolean.valueOf( selected ));
		
	}
	
	protected void checkAppendix() {
		boolean showAppendix = btnAppendix.getSelection();
		wizard.set("show appendix", Boolean.valueOf( showAppendix ));
		// the show-inputs box, when built, is enabled only with the appendix
		if (btnShowInputs != null) {
			btnShowInputs.setEnabled(showAppendix);
		}
	}
	
	protected void checkShowInputs() {
		boolean selected = btnShowInputs.getSelection();
		wizard.set(optionPropName, Boolean.valueOf( selected ));
	}

	/** 
	 * Set the label of the second option.
	 * 
	 * @param text - if null or empty, the current label is kept
	 */
	public void setOptionLabel(String text) {
		// The label is read only when btnOpt1 is built, so it must be set before
		// createSummaryGroup for the text to show. A rejected value is logged and ignored.
		if (text == null || text.isEmpty()) {
			logger.warn("cannot set a null text");
		} else {
			this.lblOption1 = text;
		}
	}
	/** 
	 * Set the option1 property.
	 * 
	 * @param propName - if null or empty, the current property is kept
	 */
	public void setOption1PropName(String propName) {
		if (propName == null || propName.isEmpty()) {
			logger.warn("cannot set a null property");
		} else {
			this.option1PropName = propName;
		}
	}
}
