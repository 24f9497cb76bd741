/*
 * Builds a wizard page where the user picks a dataset-flow direction, can cap the flow at a level
 * threshold and, when report options are shown, can ask for detailed information. Each widget
 * writes its choice into the shared wizard value map under string keys, first with defaults when
 * the widget is created and then on every change. The defaults come from workspace and platform
 * preferences. A bad threshold is held as the page error message. isPageComplete reads that
 * message and the stored direction, so every listener calls setPageComplete after it updates a
 * value.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.AbstractWizardPage;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class SelectOptionsForDatasetPage extends AbstractWizardPage {

	/** The copyright string. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind\n" 
			+ "5737-B16\n" 
			+ "© Copyright Northwind Ltd. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" + "\n";
	
	/**
	 * Holds the level threshold text; it is enabled only while limitButton is checked.
	 */
	private Text thresholdLimit;
	private Button limitButton;
	private Button backwardButton;
	private Button forwardButton;
	private Button bothButton;
	/**
	 * Created only when showReportsOptionGroup is true, and null otherwise.
	 */
	private Button infoButton;
	
	/**
	 * The flag also sets the inherited showInputsOption, so the inputs option shows exactly when
	 * the report options group does. optionValue is seeded from the showInputDetails preference
	 * and is false when that key is unset.
	 */
	public SelectOptionsForDatasetPage(String pageName, boolean showReportsOptionGroup) {
		super(pageName);
		this.showReportsOptionGroup = showReportsOptionGroup;
		showInputsOption = showReportsOptionGroup;
		optionValue = Platform.getPreferencesService().getBoolean("com.ez.mainframe.reports.gui",
				"showInputDetails", false, null);
	}

	/**
	 * Reads the appendix default from the same preference node and returns false when the key is
	 * absent.
	 */
	@Override
	protected boolean getShowAppendixValue() {
		return Platform.getPreferencesService().getBoolean("com.ez.mainframe.reports.gui",
				"showAppendix", false, null);
	}

	/**
	 * Groups stack in the one-column grid of parentComposite: the optional report options group
	 * first, then the limit group, then the direction group. When report options are shown, the
	 * report group's parent is switched to a two-column grid with no margins that fills
	 * horizontally.
	 */
	@Override
	protected void createContent(Composite composite) {
		Composite parentComposite = new Composite(composite, composite.getStyle());
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 45;
		parentComposite.setLayoutData(gridData);

		GridLayout gridLayout = new GridLayout();
		parentComposite.setLayout(gridLayout);

		if (showReportsOptionGroup) {
			Composite reportOptionsGroup = getReportOptionsGroup(parentComposite);

			gridLayout = new GridLayout(2, false);
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			reportOptionsGroup.getParent().setLayout(gridLayout);
			
			gridData = new GridData();
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			gridData.horizontalAlignment = GridData.FILL;
			reportOptionsGroup.getParent().setLayoutData(gridData);

			gridData = new GridData();
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			gridData.horizontalAlignment = GridData.FILL;
			reportOptionsGroup.setLayoutData(gridData);
			
			createInfoArea(reportOptionsGroup);
		}

		createLimitGroup(parentComposite);
		createDirectionGroup(parentComposite);
		composite.getShell().setMinimumSize(500, 300);
	}
	
	/**
	 * A new SWT check box starts unchecked, so "generate detailed information" is seeded with
	 * false; ChoiceSelection keeps it in step after that.
	 */
	private void createInfoArea(Composite parent) {
		if ( showReportsOptionGroup ) {   
			ChoiceSelection cs = new ChoiceSelection(); 
			infoButton = new Button(parent, SWT.CHECK);
			infoButton.setText(Messages.getString(SelectOptionsForDatasetPage.class, "info.btn.txt"));
			infoButton.addSelectionListener(cs);
			
			wizard.set("generate detailed information", infoButton.getSelection());
		}
	}

	@Override
	protected void addShowAppendixOptions(Composite optionsGroup) {
		defaultAddAppendixOptions(optionsGroup);
	}

	/**
	 * Seeds the limit group from the workspace preferences callgraphLimitExceed and
	 * callgraphLevelsLimitedPreference. The text always shows the stored level, but the wizard
	 * threshold is null unless limiting is on. For example, a stored 5 with limiting off shows 5
	 * in a disabled field, with the threshold set to null.
	 */
	private void createLimitGroup(Composite parent) {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		int levelLimit = store.getInt("callgraphLimitExceed");
		boolean isLimited = store.getBoolean("callgraphLevelsLimitedPreference");
		Group limitGroup = new Group(parent, SWT.NONE);
		limitGroup.setText(Messages.getString(SelectOptionsForDatasetPage.class, "limit.group.txt"));
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		limitGroup.setLayoutData(data);
		GridLayout gl = new GridLayout(2, false);
		limitGroup.setLayout(gl);
		// Turning the limit on re-validates whatever text is left, so a leftover bad value blocks
		// the page again. Turning it off clears both the threshold and any error, so the page can
		// complete.
		SelectionAdapter selectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean isLimited = limitButton.getSelection();
				wizard.set("datesetflow is limited", isLimited);
				thresholdLimit.setEnabled(isLimited);// edit text is enabled when the isLimited is true
				if (isLimited) {
					catchThresholdLimit();
				} else {
					wizard.set("datasetflow threshold", null);
					setErrorMessage(null);
				}
				setPageComplete(isPageComplete());
			}
		};

		limitButton = new Button(limitGroup, SWT.CHECK);
		data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		limitButton.setLayoutData(data);
		limitButton.addSelectionListener(selectionListener);
		limitButton.setText(Messages.getString(SelectOptionsForDatasetPage.class, "limit.button.txt"));
		limitButton.setSelection(isLimited);
		wizard.set("datesetflow is limited", isLimited);

		thresholdLimit = new Text(limitGroup, SWT.BORDER);
		thresholdLimit.setText(levelLimit + "");
		wizard.set("datasetflow threshold", isLimited ? levelLimit : null);
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.minimumWidth = 120;
		thresholdLimit.setLayoutData(data);
		// Validates on every edit and then refreshes completion.
		thresholdLimit.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				catchThresholdLimit();
				setPageComplete(isPageComplete());
			}
		});
		// edit text is enabled when the isLimited is true
		thresholdLimit.setEnabled(isLimited);
	}

	/**
	 * Accepts only integers above zero. "12" stores 12 and clears the error. "0" or "-3" sets the
	 * error and keeps the previously stored threshold. Non-numeric text such as "abc" or "" sets
	 * the error and stores nothing.
	 */
	private void catchThresholdLimit() {
		String text = thresholdLimit.getText();
		String errorMsg = Messages.getString(SelectOptionsForDatasetPage.class, "level.thresold.error");
		Integer newThreshold = null;
		try {
			newThreshold = Integer.valueOf(text);
			if (newThreshold <= 0) {
				setErrorMessage(errorMsg);
				newThreshold = null;
			} else {
				setErrorMessage(null);
			}
		} catch (NumberFormatException e) {
			setErrorMessage(errorMsg);
			return;
		} finally {
			// Runs on every path but stores a value only when a positive number was parsed.
			if (newThreshold != null) {
				wizard.set("datasetflow threshold", newThreshold);
			}
		}
	}

	/**
	 * Puts three radio buttons in an equal-width three-column grid, each carrying its Direction as
	 * widget data that ChoiceSelection reads back. Forward is selected and stored under "directed"
	 * from the start, so the page opens with a direction set.
	 */
	private void createDirectionGroup(Composite parent) {
		ChoiceSelection cs = new ChoiceSelection();
		Group directionGroup = new Group(parent, SWT.NONE);
		directionGroup.setText(Messages.getString(SelectOptionsForDatasetPage.class, "direction.group.txt"));
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		directionGroup.setLayoutData(data);
		GridLayout gl = new GridLayout(3, true);
		directionGroup.setLayout(gl);
		forwardButton = new Button(directionGroup, SWT.RADIO);
		forwardButton.setText(Messages.getString(SelectOptionsForDatasetPage.class, "forward.btn.txt"));
		forwardButton.setSelection(false);
		forwardButton.addSelectionListener(cs);
		forwardButton.setData(Direction.FORWARD);
		forwardButton.setSelection(true);
		wizard.set("directed", Direction.FORWARD);
		data = new GridData();
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 95;
		forwardButton.setLayoutData(data);
		
		backwardButton = new Button(directionGroup, SWT.RADIO);
		backwardButton.setText(Messages.getString(SelectOptionsForDatasetPage.class, "backward.btn.txt"));
		backwardButton.setSelection(false);
		backwardButton.addSelectionListener(cs);
		backwardButton.setData(Direction.BACKWARD);
		data = new GridData();
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 95;
		backwardButton.setLayoutData(data);
		
		bothButton = new Button(directionGroup, SWT.RADIO);
		bothButton.setText(Messages.getString(SelectOptionsForDatasetPage.class, "both.btn.txt"));
		bothButton.setSelection(false);
		bothButton.addSelectionListener(cs);
		bothButton.setData(Direction.BOTH);
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 95;
		bothButton.setLayoutData(data);
	}

	/**
	 * The page is incomplete while no direction is stored or while any error message is showing,
	 * such as the threshold error.
	 */
	@Override
	public boolean isPageComplete() {
		boolean ret = true;

		if (wizard.getValue("directed") == null) {
			return false;
		}

		if (getErrorMessage() != null) {
			return false;
		}

		return ret;
	}
	
	/**
	 * Makes the show-inputs check box usable only while the appendix is selected; the null check
	 * covers the case where that box was never created.
	 */
	@Override
	protected void checkAppendix() {
		super.checkAppendix();
		boolean showAppendix = btnAppendix.getSelection();
		if (btnShowInputs != null) {
			btnShowInputs.setEnabled(showAppendix);
		}
	}

	/**
	 * With summary selected, show-inputs follows the appendix box; with summary cleared,
	 * show-inputs is enabled.
	 */
	@Override
	protected void checkOnlySummary() {
		super.checkOnlySummary();
		boolean selected = btnSummary.getSelection();
		if (btnShowInputs != null) {
			btnShowInputs.setEnabled(selected ? btnAppendix.getSelection() : true);
		}
	}

	/**
	 * Shared by the direction radios and the info check box. Among the radios, only the one being
	 * selected writes its Direction, because SWT also sends an event to the radio losing its
	 * selection. When the report group is shown, every event re-stores the info box state.
	 */
	class ChoiceSelection implements SelectionListener {
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			Button b = (Button) e.getSource();
			if ( !b.equals(infoButton) && b.getSelection() ) {
				Direction direction = (Direction) b.getData();
				wizard.set("directed", direction);
			}
			if ( showReportsOptionGroup ) {   
				wizard.set("generate detailed information", infoButton.getSelection());
			}
			setPageComplete(isPageComplete());
		}
	}

}
