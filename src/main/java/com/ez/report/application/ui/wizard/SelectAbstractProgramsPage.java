/*
 * Base wizard page that collects resources for the applications chosen earlier, stores them in the
 * wizard under a configurable key, and fills a selection panel from that key. init reads the
 * "selected applications" set from the wizard and runs the collector. It stores the result under
 * availablePropName and posts error or description changes through Display.asyncExec. With no
 * collector but hasInputsAsSelected on, init copies the available list into the selected key
 * instead. fillUIWithProgress clears the selected key, runs init as a long wizard operation, then
 * calls fillGUI to push the stored lists into propertiesGroup. setVisible resets the report option
 * checkboxes on the first showing only, until setRunSearch sets the flag again.
 */
package com.ez.report.application.ui.wizard;

import com.ez.common.ui.listselection.AbstractSelectionUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.internal.MainframeGUIErrorLog;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.ui.collectors.ProgramInputsFactory4Wizard;
import com.ez.report.application.ui.collectors.ResourcesCollector;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public abstract class SelectAbstractProgramsPage<T extends Listable> extends AbstractWizardPage { 

	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor Inc. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

	private static final Logger LOG = LoggerFactory.getLogger(SelectAbstractProgramsPage.class);

	/**
	 * Selection panel that fillGUI fills and dispose resets; this class never assigns it, yet
	 * fillGUI and setVisible read it.
	 */
	protected AbstractSelectionUI<T> propertiesGroup = null;

	/**
	 * One-shot flag: setVisible clears it on the first visible call, so the checkbox reset runs
	 * once until setRunSearch(true) turns it back on.
	 */
	private boolean runSearch = true;

	/**
	 * When null, init either takes the hasInputsAsSelected path or only logs.
	 */
	protected ResourcesCollector<T> resourcesCollector = null;

	protected static final int DIALOG_MIN_HEIGHT = 710;

	protected static final int DIALOG_MIN_WIDTH = 880;

	/**
	 * Set by init from the factory or from the collector; fillGUI hands it to the panel only when
	 * filters are on and the list is non-empty.
	 */
	protected List<ImageObj4Wizard> availableImages;

	/**
	 * This key and selectedPropName are keys into the wizard's value store, so init and fillGUI
	 * must use the same pair.
	 */
	protected String availablePropName = "available resources";

	protected String selectedPropName = "selected resources";

	protected Integer MINIM_SIZE_OF_SELECTED = new Integer(1);

	/**
	 * When set, it replaces localErrMsg as the message shown when collection finds nothing.
	 */
	private String noResourceErrMsg = null;

	protected static final String localErrMsg = Messages.getString(SelectAbstractProgramsPage.class, "nores.info");

	/**
	 * With no collector, init copies the available list into the selected key when this is true,
	 * and fillGUI fills the selected side instead of the available side.
	 */
	protected boolean hasInputsAsSelected = false;

	/**
	 * Only the hasInputsAsSelected path of init reads this, to build the filter images.
	 */
	protected Set<Integer> availableTypesForFilters;

	private boolean otherRes = false;

	protected String rightLabel = null;

	protected String leftLabel;

	/**
	 * Used only when collection yields nothing and acceptNoRes returns true.
	 */
	protected String pageDescriptionWhenNoResources = null;

	/**
	 * @param pageName
	 *            String : name of the wizard page.
	 */
	SelectAbstractProgramsPage(String pageName, boolean useFilters, boolean generateOnlySummary) {
		super(pageName);
		setTitle(Messages.getString(SelectAbstractProgramsPage.class, "resourcesPage.title"));
		setDescription(Messages.getString(SelectAbstractProgramsPage.class, "resourcesPage.description"));
		// Both fields are inherited; useFilters is passed to the collector and also decides
		// whether fillGUI installs filter images.
		this.useFilters = useFilters;
		this.showGenerateSummary = generateOnlySummary;
	}

	public SelectAbstractProgramsPage(String pageName) {
		// Defaults chain down to the full constructor: no filters, no summary-only option.
		this(pageName, false);
	}

	public SelectAbstractProgramsPage(String pageName, boolean useFilters) {
		this(pageName, useFilters, false);
	}

	/**
	 * Takes a raw collector and stores it as ResourcesCollector<T> without a type check.
	 */
	public void setResourcesCollector(ResourcesCollector resourcesCollector) {
		this.resourcesCollector = resourcesCollector;
	}

	public ResourcesCollector<T> getResourcesCollector() {
		return resourcesCollector;
	}

	@Override
	protected void init(IProgressMonitor pmonitor) {
		// May be null when no application page stored a value; it is handed to the collector
		// unchanged.
		Set<String> apps = (Set<String>) wizard.getValue("selected applications");

		List<T> res = null;

		String errMsg = null;

		// Progress split: 80 units for the collector, 20 once the result is stored, then one child
		// for super.init.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

		if (resourcesCollector == null) {
			// special case when this page has inputs as selectables only
			if (hasInputsAsSelected) {
				// No collection runs here; images come from the configured type set, and the
				// available list already in the wizard becomes the selection.
				ProgramInputsFactory4Wizard factory = ProgramInputsFactory4Wizard.getInstance();
				availableImages = factory.buildAvailableImagesFromTypes(availableTypesForFilters);
				wizard.set(selectedPropName, wizard.getList(availablePropName));
			} else {
				LOG.info("resourceCollector is null");
			}
		} else {
			try {

				String prjName = wizard.getProject();
				LOG.debug("will open project {}", prjName);

				res = resourcesCollector.collect(useFilters, apps, prjName, monitor.newChild(80));

				availableImages = resourcesCollector.getAvailableImages();

				// Stored even when null or empty, so the key never keeps a previous run's
				// resources after a successful collect.
				wizard.set(availablePropName, res);

				monitor.worked(20);

				// Example: an empty result with acceptNoRes() false gives noResourceErrMsg if set,
				// else localErrMsg; any other case leaves errMsg null.
				if ((res == null || res.isEmpty()) && !acceptNoRes()) {
					errMsg = noResourceErrMsg != null ? noResourceErrMsg : localErrMsg;
				}

				// The final copy lets the Runnable capture it; posting null clears an error left
				// by an earlier run.
				final String cpy = errMsg;

				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {
						setErrorMessage(cpy);
					}
				});

				// The description changes only in the accepted empty case, the opposite branch of
				// the error above.
				if (pageDescriptionWhenNoResources != null && (res == null || res.isEmpty()) && acceptNoRes()) {
					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							setDescription(pageDescriptionWhenNoResources);
						}
					});
				}

			} catch (final Exception e) {
				// Any failure in collect or after it lands here. If collect threw, the available
				// key keeps whatever it held before. The user sees the connection error message,
				// posted to the display thread.
				LOG.error("while computing results", e);

				MainframeGUIErrorLog.err(
						Messages.getString(SelectAbstractProgramsPage.class, "connectionError.log.message"), e);

				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {
						setErrorMessage(
								Messages.getString(SelectAbstractProgramsPage.class, "connectionError.message"));
					}
				});

			}
		}
		// Runs on every path, including the null-collector and failure cases.
		super.init(monitor.newChild(1));

	}// init

	/**
	 * method to be overridden if there is a case when no resources are available
	 * but, however, we accept that case. As an example, is this for a page which is
	 * optional in the chain of pages.
	 *
	 */
	protected boolean acceptNoRes() {
		// Default false: an empty result counts as an error on this page.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// The help context is attached to the parent before the inherited code builds the page
		// controls.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ez.report.application.ezreport.help_general");
		super.createControl(parent);
	}// createControl

	@Override
	public void dispose() {
		if (propertiesGroup != null) {
			// The panel is reset and dropped, and the wizard reference cleared, before the
			// inherited dispose runs.
			propertiesGroup.resetPanel();
			propertiesGroup = null;
		}
		wizard = null;
		super.dispose();
	}

	/**
	 * implemented in subclasses instead of createControl(Composite parent)
	 *
	 * @see createControl
	 */
	@Override
	protected abstract void createContent(Composite parent);

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible && runSearch) {
			LOG.debug("page is visible");
			runSearch = false;
			// The buttons exist only when the options group was built. Summary is unchecked and
			// the appendix restored from getShowAppendixValue. refreshCheckBoxes gets true only
			// for two or more selected objects, e.g. one selected gives false.
			if (btnSummary != null && btnAppendix != null) {
				btnSummary.setSelection(false);
				btnAppendix.setSelection(getShowAppendixValue());
				// enable "Show inputs" only if more than one resource is selected
				List selected = propertiesGroup.getSelObjectList();
				boolean enable = (selected != null && selected.size() > 1);
				refreshCheckBoxes(enable);
			}
		}// if
	}// setVisible

	public void setRunSearch(boolean runSearch) {
		// Passing true makes the next visible call reset the checkboxes again.
		this.runSearch = runSearch;
	}

	/**
	 * Adds the report options to this wizard page
	 */
	@Override
	protected void addShowAppendixOptions(Composite optionsGroup) {
		defaultAddAppendixOptions(optionsGroup);
	}// addShowAppendixOptions

	public void fillUIWithProgress() {
		wizard.runLongOperation(new PrepareReportWizard.LongOperation() {
			@Override
			public void runOperation(IProgressMonitor monitor) throws Exception {
				monitor.beginTask(Messages.getString(SelectAbstractProgramsPage.class, "getData.progress.taskName"),
						IProgressMonitor.UNKNOWN);
				// Clearing first means that, outside the hasInputsAsSelected path, no earlier
				// selection survives a refill.
				wizard.set(selectedPropName, null);
				init(monitor);
				monitor.done();
			}

			@Override
			public Wizard getWizard() {
				return wizard;
			}
		});

		// fillGUI runs after the long operation returns, and only when a panel exists.
		if (propertiesGroup != null) {
			fillGUI();
		}
	}

	/**
	 * this method might be overridden to refill user input objects
	 */
	protected void fillGUI() {
		// The lists are cleared first, then only one side is filled, chosen by
		// hasInputsAsSelected.
		propertiesGroup.clearUILists();
		if (useFilters && availableImages != null && !availableImages.isEmpty()) {
			propertiesGroup.setAvailableImages(availableImages);
		}
		if (hasInputsAsSelected) {
			propertiesGroup.setSelected(wizard.getList(selectedPropName));
		} else {
			propertiesGroup.setAvailable(wizard.getList(availablePropName));
		}

		propertiesGroup.makeSelectionIfSingle();

	}// fillGUI

	public void setAvailablePropName(String propName) {
		// Changing a key after init makes fillGUI read a value that init did not write under that
		// key.
		this.availablePropName = propName;
	}

	public String getAvailablePropName() {
		return availablePropName;
	}

	public void setSelectedPropName(String propName) {
		this.selectedPropName = propName;
	}

	public String getSelectedPropName() {
		return selectedPropName;
	}

	/**
	 * Overrides the default no-resource message used by init.
	 */
	public void setErrMsgNoResource(String noResourceErrMsg) {
		this.noResourceErrMsg = noResourceErrMsg;
	}

	public boolean hasInputsAsSelected() {
		return hasInputsAsSelected;
	}

	public void setHasInputsAsSelected(boolean hasInputsAsSelected) {
		this.hasInputsAsSelected = hasInputsAsSelected;
	}

	public Set<Integer> getAvailableTypesForFilters() {
		return availableTypesForFilters;
	}

	public void setAvailableTypesForFilters(Set<Integer> availableTypesForFilters) {
		this.availableTypesForFilters = availableTypesForFilters;
	}

	public void setLeftGroupLabel(String label) {
		this.leftLabel = label;
	}

	public void setRightGroupLabel(String label) {
		this.rightLabel = label;
	}

	/*--- inner private classes ---*/
	private abstract class ResourcesRunnable implements IMFRunnable {
		public List<T> resources = null;

	}// ResourcesRunnable

	/*
	 * (non-Javadoc)
	 * @see com.ez.report.application.ui.wizard.AbstractWizardPage#checkOnlySummary()
	 */
	@Override
	protected void checkOnlySummary() {
		super.checkOnlySummary();
		final boolean selected = btnSummary.getSelection();
		if (btnShowInputs != null) {
			// With summary-only checked, "Show inputs" follows the appendix checkbox, e.g.
			// appendix off gives disabled. With summary-only unchecked it is always enabled.
			btnShowInputs.setEnabled(selected ? btnAppendix.getSelection() : true);
		}
	}// checkOnlySummary

	/*
	 * (non-Javadoc)
	 * @see com.ez.report.application.ui.wizard.AbstractWizardPage#checkAppendix()
	 */
	@Override
	protected void checkAppendix() {
		super.checkAppendix();
		// updated how show application inputs button is enabled
		boolean showAppendix = btnAppendix.getSelection();
		if (btnShowInputs != null) {
			// Here "Show inputs" is enabled exactly when the appendix checkbox is checked.
			btnShowInputs.setEnabled(showAppendix);
		}
	}// checkAppendix

}// SelectAbstractProgramsPage
