/*
 * Wizard page that lists the project's applications in a sorted checkbox table and records which
 * ones the user checks. fillApplicationsList loads applications under a shared project lock into a
 * name-keyed map and the "available applications" wizard value, then shows the map's values. The
 * checked map, keyed by the same list name, holds the selection: check events and the
 * select/deselect-all buttons update it, and isPageComplete requires it to be non-empty.
 * setSelectedApplications writes the checked ids and names into the wizard, where
 * SelectAbstractProgramsPage.init reads "selected applications". setVisible rebuilds the table
 * input, can drop the application picked on the single-selection page, and re-checks rows by name.
 */
package com.ez.report.application.ui.wizard;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.MainframeGUIErrorLog;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ApplicationInput;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard page for selecting the applications of the report.
 */
public class SelectApplicationPage extends AbstractWizardPage implements ICheckStateListener {

	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor Inc. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

	private static final Logger LOG = LoggerFactory.getLogger(SelectApplicationPage.class);

	private CheckboxTableViewer checkBoxList;

	/**
	 * Raw map from list name to ApplicationInput; a later load with the same name replaces the
	 * entry.
	 */
	private Map applications;

	/**
	 * Keyed by list name, so two applications sharing a name collapse into one checked entry.
	 */
	private Map<String, ApplicationInput> checked = new HashMap<>();

	private boolean filterList = false;

	/**
	 * Returned by getShowAppendixValue to the inherited option handling.
	 */
	private boolean showAppendixVal = false;

	public SelectApplicationPage(String pageName) {
		super(pageName);
		setTitle(Messages.getString(SelectApplicationPage.class, "applicationsPage.title"));
		setDescription(Messages.getString(SelectApplicationPage.class, "applicationsPage.description"));
		applications = new HashMap();
	}

	public SelectApplicationPage(String pageName, boolean generateOnlySummary) {
		this(pageName);
		// This constructor always turns the report options group on.
		showReportsOptionGroup = true;
		this.showGenerateSummary = generateOnlySummary;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// init sets the wizard field before the inherited control creation builds content whose
		// listeners use it.
		init(new NullProgressMonitor());
		super.createControl(parent);
	}// createControl

	@Override
	protected void createContent(Composite composite) {
		Label info = new Label(composite, SWT.LEFT);
		info.setText(Messages.getString(SelectApplicationPage.class, "dialog.label"));

		createCheckBoxList(composite);

	}// createContent

	@Override
	protected void init(IProgressMonitor monitor) {
		// The owning wizard must be a PrepareReportWizard, or the cast throws.
		wizard = (PrepareReportWizard) this.getWizard();
		super.init(monitor);
	}// init

	private void createCheckBoxList(Composite parent) {

		checkBoxList = CheckboxTableViewer.newCheckList(parent, SWT.BORDER);

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The table is sized to show ten rows.
		data.heightHint = checkBoxList.getTable().getItemHeight() * 10;
		checkBoxList.getTable().setLayoutData(data);

		checkBoxList.setLabelProvider(createLabelProvider());
		checkBoxList.setContentProvider(createContentProvider());
		// ViewerSorter orders rows by their label text.
		checkBoxList.setSorter(new ViewerSorter());
		// With no applications loaded yet, the table stays empty until setVisible or
		// fillApplicationsList sets an input.
		if (applications.size() > 0) {
			checkBoxList.setInput(applications.values());
		}
		checkBoxList.addCheckStateListener(this);
		addSelectionButtons(parent);
	}// createCheckBoxList

	/**
	 * Adds the buttons to the dialog's selection area.
	 *
	 * @param composite
	 *            org.eclipse.swt.widgets.Composite
	 */
	private void addSelectionButtons(Composite composite) {

		Composite buttonComposite = new Composite(composite, SWT.RIGHT);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		buttonComposite.setLayout(layout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		buttonComposite.setLayoutData(data);

		String label = Messages.getString(SelectApplicationPage.class, "selectAll.button");
		Button selectButton = new Button(buttonComposite, SWT.PUSH);
		selectButton.setText(label);

		SelectionListener listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkBoxList.setAllChecked(true);
				// only the applications the table shows: not the one hidden by setFilterAppList
				for (Object app : checkBoxList.getCheckedElements()) {
					checked.put(((ApplicationInput) app).getListableName(), (ApplicationInput) app);
				}
				// Select-all always enables the dependent checkboxes, even when the table has no
				// rows.
				refreshCheckBoxes(true);
				setPageComplete(isPageComplete());
			}
		};
		selectButton.addSelectionListener(listener);

		label = Messages.getString(SelectApplicationPage.class, "deselectAll.button");
		Button deselectButton = new Button(buttonComposite, SWT.PUSH);
		deselectButton.setText(label);

		listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkBoxList.setAllChecked(false);
				// Clearing the map drops every entry, including any whose row is hidden by the
				// filter.
				checked.clear();
				refreshCheckBoxes(false);
				setPageComplete(isPageComplete());
			}
		};
		deselectButton.addSelectionListener(listener);

	}// addSelectionButtons

	/**
	 * Generate the label provider for the list
	 * 
	 * @return the label provider showing the application names
	 */
	private ILabelProvider createLabelProvider() {
		return new LabelProvider() {
			@Override
			public Image getImage(Object element) {
				// no imageFor now
				return null;
			}

			@Override
			public String getText(Object element) {
				if (element instanceof ApplicationInput) {
					return ((ApplicationInput) element).getListableName();
				}
				// Any element that is not an ApplicationInput is labelled by its toString.
				return element.toString();
			}
		};

	}// createLabelProvider

	/**
	 * creates the data source for the list
	 */
	private IContentProvider createContentProvider() {
		return new ArrayContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				// Inputs are the collections passed to setInput; any other input gives an empty
				// table and a warning.
				if (inputElement instanceof Collection) {
					return ((Collection) inputElement).toArray();
				}
				LOG.warn("wrong type of objects in datasource of list");
				return new Object[0];

			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			@Override
			public void dispose() {
			}
		};
	}// createContentProvider

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#isPageComplete()
	 */
	@Override
	public boolean isPageComplete() {
		// The page is complete as soon as at least one application is checked.
		boolean pageComplete = !checked.isEmpty();
		LOG.debug("checked size: {}", checked.size());
		return pageComplete;
	}// isPageComplete

	/**
	 * saves in wizard the list of checked applications
	 */
	public void setSelectedApplications() {
		// Sets drop duplicate ids and names before they are stored in the wizard.
		Set<String> appNames = new HashSet<>();
		Set<String> ids = new HashSet<>();
		for (Iterator iterator = checked.values().iterator(); iterator.hasNext();) {
			ApplicationInput app = (ApplicationInput) iterator.next();
			ids.add(app.getApplicationID());
			appNames.add(app.getListableName());
		}
		wizard.set("selected applications", ids);
		wizard.set("selected applications names", appNames);
	}// setSelectedApplications

	/**
	 * event handler for check events in the check column
	 */
	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {

		// Only events from this page's table change the checked map.
		if (event.getSource().equals(checkBoxList)) {
			ApplicationInput objSelected = (ApplicationInput) event.getElement();
			if (event.getChecked()) {
				checked.put(objSelected.getListableName(), objSelected);
			} else {
				checked.remove(objSelected.getListableName());
			}
			// checked is never null, so this reduces to at least one checked entry.
			boolean enable = (checked != null && checked.size() > 0);
			refreshCheckBoxes(enable);
			setPageComplete(isPageComplete());
		}
	}// checkStateChanged

	@Override
	public void dispose() {
		wizard = null;
		super.dispose();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible()
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// A fresh list on each showing means removing the filtered application later leaves
			// the applications map intact.
			checkBoxList.setInput(new ArrayList<ApplicationInput>(applications.values()));
			// Removes the application chosen on the single-selection page, looked up by its list
			// text as a name key, from the list and from the checked ones. When no application has
			// that name, nothing is removed.
			if (filterList) {
				// if special filter list to be applied
				SelectSingleFromListPage.ArrayListItem inputApp = (SelectSingleFromListPage.ArrayListItem) wizard
						.getValue("SELECT_SINGLE_FROM_LIST");
				if (inputApp != null) {
					String appName = inputApp.getListText();
					ApplicationInput appInpt = (ApplicationInput) applications.get(appName);
					((Collection) checkBoxList.getInput()).remove(appInpt);
					checked.remove(appName);
					// refresh makes the table drop the row removed from its input list.
					checkBoxList.refresh();
				}// if
			}// if
			// the new input, refilled with other instances, shows those of checked by name
			for (String name : checked.keySet()) {
				checkBoxList.setChecked(applications.get(name), true);
			}
		}// if
		// The inherited handling runs after the table has been rebuilt and re-checked.
		super.setVisible(visible);
	}// setVisible

	/**
	 * @param filter
	 *            whether the application chosen on the single selection page is
	 *            removed from the list
	 */
	public void setFilterAppList(boolean filter) {
		this.filterList = filter;
	}// setFilterAppList

	/**
	 * fills the list with the applications available in the project
	 */
	public void fillApplicationsList() {
		wizard.runLongOperation(new PrepareReportWizard.LongOperation() {
			@Override
			public void runOperation(IProgressMonitor pmonitor) {
				pmonitor.beginTask(Messages.getString(SelectApplicationPage.class, "getData.progress.taskName"),
						IProgressMonitor.UNKNOWN);

				SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
				String project = wizard.getProject();

				IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
				// The project handler comes from the connection service for the wizard's current
				// project.
				IMFProjectHandler projectHandler = service.getProjectHandler(project, null);

				try {
					// Reads run under a shared lock on the project, with the whole 100-unit budget
					// given to this call.
					projectHandler.executeWithLock(projectHandler, new IMFRunnable() {

						@Override
						public void run(EZSourceConnection conn, IProgressMonitor monitor) {
							List<ApplicationInput> apps = Utils.getAvailableApplications(conn);
							for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
								ApplicationInput app = (ApplicationInput) iterator.next();
								applications.put(app.getListableName(), app);
							}
							// The list is stored as returned, so it can hold entries whose names
							// collided in the map.
							wizard.set("available applications", apps);
						}// run
					}, LockType.Shared, monitor.newChild(100));

				} catch (InterruptedException e) {
					// Interruption is only logged; no message reaches the page.
					LOG.error("", e);
				} catch (final Exception e) {
					LOG.error("while computing results", e);

					// Other failures are logged and shown as a connection error on the display
					// thread.
					MainframeGUIErrorLog.err(Messages.getString(SelectApplicationPage.class, "connectionError.log.message"), e);

					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							setErrorMessage(Messages.getString(SelectApplicationPage.class, "connectionError.message"));
						}
					});

				}

				// Reached on every path, since neither catch rethrows.
				pmonitor.done();
			}// runOperation

			@Override
			public Wizard getWizard() {
				return wizard;
			}

		});

		// The map is never cleared, so applications from earlier loads stay listed alongside the
		// new ones.
		checkBoxList.setInput(new ArrayList<ApplicationInput>(applications.values()));
	}// fillApplicationsList

	/*
	 * (non-Javadoc)
	 * @see com.ez.report.application.ui.wizard.AbstractWizardPage#getShowAppendixValue()
	 */
	@Override
	protected boolean getShowAppendixValue() {
		return showAppendixVal;
	}// getShowAppendixValue

	public void setShowAppendixValue(boolean val) {
		showAppendixVal = val;
	}// setShowAppendixValue

}// SelectApplicationPage
