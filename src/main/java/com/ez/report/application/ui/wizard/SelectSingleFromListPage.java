/*
 * Shows a wizard page listing items loaded from a project, lets the user pick one, and stores the
 * pick in the wizard under selectionKey. When the page becomes visible while moving forward,
 * fillPage runs getData under a shared project lock to pull items and page settings from the
 * ListDetailProvider, then init copies them into the controls. A list click, or a step through
 * filter matches with the spinner, goes through selectValue, which asks the optional
 * SelectionVerifier and sets the page complete only for an accepted item. A check box can instead
 * select the whole project, storing null and disabling the list.
 */
package com.ez.report.application.ui.wizard;

import com.ez.common.ui.guielements.EZSpinner;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectSingleFromListPage extends WizardPage {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n" + //$NON-NLS-1$
			"\u00a9 Copyright Example Corp. 2003, 2021.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(SelectSingleFromListPage.class);

	public static final String SELECT_SINGLE_FROM_LIST = "SELECT_SINGLE_FROM_LIST";
	protected List listControl;
	private Button selProjButton;
	protected java.util.List<ListItem> items;
	private ListDetailProvider itemProvider;
	private String title;
	private String description;
	private String entityType;
	private boolean showCheckBox;
	private Label listHeader;

	protected String selectionKey = SELECT_SINGLE_FROM_LIST;

	private SelectionVerifier selectionVerifier = null;
	private PatternFilter patternFilter = null;
	protected PrepareReportWizard wizard = null;

	protected Composite filterComp;
	protected Text txtFilter;
	private EZSpinner spinner;
	protected Label lblFilter;
	private boolean hasFilters;
	private SelectionListener upSelector;
	private SelectionListener downSelector;
	private String headerInfo = null;
	/**
	 * One image is created when the class loads and is shared by every instance of the page.
	 */
	protected static Image findBackgrGif = Activator.imageDescriptorFromPlugin("com.ez.mainframe.gui", "icons/search.png")
			.createImage();
	/**
	 * Indices into listControl of the items that match the current filter text and pass the
	 * verifier, in list order.
	 */
	private java.util.List<Integer> filtered = new ArrayList<>();
	/**
	 * Position within filtered of the match now shown, or -1 when there is none; the spinner
	 * buttons move it by one.
	 */
	private int spinnerSelection;

	public SelectSingleFromListPage(final String pageName) {
		super(pageName);
		setTitle(Messages.getString(SelectSingleFromListPage.class, "page.title"));
		setDescription(Messages.getString(SelectSingleFromListPage.class, "page.description"));
	}

	public SelectSingleFromListPage(final String pageName, final String title, final String description) {
		super(pageName);
		setTitle(title);
		setDescription(description);
	}

	public void setSelectionKey(final String newKey) {
		this.selectionKey = newKey;
	}

	@Override
	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public void setDescription(final String description) {
		super.setDescription(description);
		this.description = description;
	}

	public void setEntityType(final String entityType) {
		this.entityType = entityType;
	}

	public void setHeaderInfo(final String headerInfo) {
		this.headerInfo = headerInfo;
	}

	@Override
	public void createControl(final Composite parent) {
		wizard = (PrepareReportWizard) getWizard();
		final Composite page = new Composite(parent, SWT.NONE);
		page.setLayout(new GridLayout());
		selProjButton = new Button(page, SWT.CHECK);
		selProjButton.setText(Messages.getString(SelectSingleFromListPage.class, "sel.proj.btn.txt"));
		listHeader = new Label(page, SWT.NONE);
		listHeader.setText(Messages.getString(SelectSingleFromListPage.class, "list.label.txt"));
		createListOfInputs(page);
		final GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		gd.heightHint = DpiScaler.getScaledSize(200);
		listControl.setLayoutData(gd);
		selProjButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (listControl != null) {
					// Checking the box stands for the whole project: the list is cleared and
					// disabled, null is stored under the key, and the page may finish without a
					// list pick.
					if (selProjButton.getSelection()) {
						listControl.deselectAll();
						listControl.setEnabled(false);
						((PrepareReportWizard) getWizard()).set(selectionKey, null);
						setPageComplete(true);
					} else {
						setSelectionKey(selectionKey);
						listControl.setEnabled(true);
						// Unchecking makes the page incomplete again until an item is picked from
						// the list.
						setPageComplete(false);
					}

				}
			}
		});

		createFiltersArea(page);

		// Nothing is picked yet, so the page starts incomplete.
		setPageComplete(false);
		parent.layout();
		setControl(page);
	}

	protected void createFiltersArea(final Composite page) {
		filterComp = new Composite(page, SWT.NONE);
		GridLayout gl = new GridLayout();
		// The four columns hold, in order, the search image, the filter text, the spinner and the
		// match counter label.
		gl.numColumns = 4;
		gl.horizontalSpacing = 1;
		gl.marginLeft = -5;
		gl.marginRight = -5;
		gl.marginTop = 10;
		filterComp.setLayout(gl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		filterComp.setLayoutData(gd);

		Label lblImg = new Label(filterComp, SWT.NONE);
		lblImg.setImage(findBackgrGif);
		lblImg.setToolTipText(Messages.getString(SelectSingleFromListPage.class, "labelFiler.tooltip"));
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(15);
		lblImg.setLayoutData(gd);

		txtFilter = new Text(filterComp, SWT.BORDER);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		txtFilter.setLayoutData(gd);
		// Filtering runs again on every key release, so each typed character gives a new match set
		// and moves to its first match.
		txtFilter.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				filterItems();
			}
		});
		txtFilter.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getDescription(final AccessibleEvent event) {
				// feed back for screen readers
				if (event.childID == ACC.CHILDID_SELF) {
					event.result = getDescriptionMsg(false);
				}
			}

			@Override
			public void getName(final AccessibleEvent event) {
				event.result = Messages.getString(SelectSingleFromListPage.class, "textFilter.name");
			}
		});

		createSpinner();

		lblFilter = new Label(filterComp, SWT.RIGHT);
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(35);
		gd.horizontalAlignment = SWT.END;
		lblFilter.setLayoutData(gd);
	}

	protected void createSpinner() {
		final AccessibleAdapter upAccAdapter = new AccessibleAdapter() {
			@Override
			public void getDescription(final AccessibleEvent event) {
				// feed back for screen readers
				if (event.childID == ACC.CHILDID_SELF) {
					event.result = getDescriptionMsg(true);
				}
			}
		};
		final AccessibleAdapter downAdapter = new AccessibleAdapter() {
			@Override
			public void getDescription(final AccessibleEvent event) {
				// feed back for screen readers
				if (event.childID == ACC.CHILDID_SELF) {
					event.result = getDescriptionMsg(true);
				}
			}
		};
		upSelector = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The up button moves to the previous match; makeSelection ignores positions below
				// zero, so the first match stays selected.
				int selection = spinnerSelection;
				selection--;
				makeSelection(selection, false);
				spinner.sendAccessibleEvent(ACC.EVENT_DESCRIPTION_CHANGED, null, 0);
			}
		};
		downSelector = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The down button moves to the next match; a position equal to the match count is
				// ignored, so the last match stays selected.
				int selection = spinnerSelection;
				selection++;
				makeSelection(selection, true);
				spinner.sendAccessibleEvent(ACC.EVENT_DESCRIPTION_CHANGED, null, 1);
			}
		};
		spinner = new EZSpinner(filterComp, SWT.NONE);
		// button index 0 is the up button, 1 the down button
		spinner.addSelectionListener(upSelector, 0);
		spinner.addSelectionListener(downSelector, 1);
		spinner.addAccessibleListener(upAccAdapter, 0);
		spinner.addAccessibleListener(downAdapter, 1);

		GridData gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(18);
		gd.heightHint = DpiScaler.getScaledSize(24);
		spinner.setLayoutData(gd);
	}

	private String getDescriptionMsg(boolean forSpinner) {
		// Turns the zero-based position into a one-based number for screen readers, with 0 meaning
		// no match: -1 gives 0, 0 gives 1 and 2 gives 3.
		int no = spinnerSelection < 0 ? 0 : (spinnerSelection == 0 ? 1 : spinnerSelection + 1);
		int all = filtered.size();
		return forSpinner
				? Messages.getString(SelectSingleFromListPage.class, "spinner.buttons.description",
						new Object[] { no, all })
				: Messages.getString(SelectSingleFromListPage.class, "textFilter.description",
						new Object[] { no, all });
	}

	protected void createListOfInputs(final Composite page) {
		listControl = new List(page, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER);
		listControl.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				int idx = listControl.getSelectionIndex();
				// A click passes the list index straight to selectValue, which checks it against
				// items at the same index.
				selectValue(idx);
			}
		});
	}

	/**
	 * Selects the match at a position in filtered and updates the counter label; with filtered [2,
	 * 5, 9] and a move down to position 1, list item 5 is selected, item 2 is deselected and the
	 * label reads 2/3.
	 */
	private void makeSelection(int selection, boolean down) {
		// Positions outside the match list are dropped without changing anything, including
		// spinnerSelection.
		if (selection > -1 && selection < filtered.size()) {
			lblFilter.setText(String.valueOf(selection + 1) + "/" + filtered.size());
			Integer idxToSelect = 0;
			if (filtered.size() > 0) {
				idxToSelect = filtered.get(selection);
			}
			listControl.select(idxToSelect);
			// Going down clears the match before this one; going up clears the match after it,
			// which is the position just left.
			if (down) {
				if (selection > 0) {
					listControl.deselect(filtered.get(selection - 1));
				}
			} else {
				listControl.deselect(filtered.get(selection + 1));
			}
			listControl.showSelection();
			selectValue(idxToSelect);
			// The position is stored only after the move, so a rejected position leaves the
			// earlier one in place.
			spinnerSelection = selection;
		}
	}

	protected void filterItems() {
		String filter = txtFilter.getText();
		// Each run starts from scratch: the selection and match list are cleared before the items
		// are scanned again.
		listControl.deselectAll();
		resetFilters();
		if (filter != null && !"".equals(filter)) {
			String[] items = listControl.getItems();
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					String item = items[i];
					if (checkFilter(item, filter)) {
						// Items the verifier would reject are left out, so stepping through
						// matches only reaches items that can be picked.
						if (checkSelectionOK(i) == null) {
							// Each index is visited once in a loop, so this check only keeps the
							// list free of duplicates.
							if (!filtered.contains(i)) {
								filtered.add(i);
							}
						}
					}
				}
			}
		}
		// With at least one match the first one is selected at once and the text is shown in the
		// normal colour.
		if (filtered.size() > 0) {
			spinnerSelection = 0;
			makeSelection(spinnerSelection, true);
			txtFilter.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
		} else {
			resetFilters();
			txtFilter.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			spinnerSelection = -1;
			selectValue(spinnerSelection);
		}
		txtFilter.getAccessible().sendEvent(ACC.EVENT_DESCRIPTION_CHANGED, null);
	}

	protected boolean checkFilter(String target, String pattern) {
		// Without a PatternFilter, matching is a substring test that ignores case, so "cust"
		// matches "MyCustomer".
		return patternFilter == null ? target.toUpperCase().contains(pattern.toUpperCase())
				: patternFilter.complies(target, pattern);
	}

	private void resetFilters() {
		filtered.clear();
		spinnerSelection = -1;
		// spinnerSelection was just set to -1 and filtered emptied, so the label always reads 0/0
		// here.
		lblFilter.setText(String.valueOf(spinnerSelection < 0 ? 0 : spinnerSelection) + "/" + filtered.size());
	}

	protected String checkSelectionOK(final int idx) {
		// Relies on items being in the same order as the list strings, which init ensures by
		// filling the list from items in order.
		return selectionVerifier == null ? null : selectionVerifier.checkSelectionOK(items.get(idx));
	}

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		// Data is reloaded only when the page is reached by moving forward, so stepping back to it
		// keeps the earlier list and pick.
		if (visible && ((PrepareReportWizard) getWizard()).isForward()) {
			fillPage();
		}
	}

	protected void fillPage() {

		wizard.runLongOperation(new PrepareReportWizard.LongOperation() {
			@Override
			public void runOperation(final IProgressMonitor pmonitor) throws Exception {

				// Both the outer and the inner monitor give their full 100 units to one child, so
				// progress comes only from getData.
				final SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

				final String project = wizard.getProject();
				monitor.setTaskName(Messages.getString(SelectSingleFromListPage.class, "getdata.task.name"));
				final IMFConnectionService connService = ServiceUtils.getService(IMFConnectionService.class);
				final IMFProjectHandler ph = connService.getProjectHandler(project, null);
				// The shared lock is held while getData reads from the project connection.
				ph.executeWithLock(ph, new IMFRunnable() {
					@Override
					public void run(final EZSourceConnection conn, final IProgressMonitor pmonitor) {
						final SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
						getData(conn, monitor.newChild(100));
					}
				}, LockType.Shared, monitor.newChild(100));

				monitor.done();
			}

			@Override
			public Wizard getWizard() {
				return wizard;
			}
		});

		// init reads the fields that getData sets, so it runs after the long operation is started
		// and applies the loaded items and settings.
		init();
	}

	protected void getData(final EZSourceConnection bridge, final IProgressMonitor monitor) {
		// Without a provider, items stays as it was and the title, description, entity type and
		// flags keep their earlier values.
		if (itemProvider != null) {
			items = itemProvider.getItems(bridge, monitor);
			title = itemProvider.getTitle();
			description = itemProvider.getDescription();
			entityType = itemProvider.getEntityType();
			showCheckBox = itemProvider.isCheckBox();
			hasFilters = itemProvider.hasFilters();
		}
	}

	protected void init() {
		super.setTitle(title);
		super.setDescription(description);
		if (showCheckBox) {
			selProjButton.setVisible(true);
		} else {
			selProjButton.setVisible(false);
		}
		// The header text is built from a message that takes the entity type, with any headerInfo
		// added at the end.
		String headerTxt = Messages.getString(SelectSingleFromListPage.class, "list.label.new.txt",
				new String[] { entityType });
		if (headerInfo != null) {
			headerTxt = headerTxt.concat(headerInfo);
		}
		listHeader.setText(headerTxt);
		listHeader.pack();
		if (items != null && items.size() > 0) {
			// fill the list with the item texts
			final String[] strings = new String[items.size()];
			int i = 0;
			for (final ListItem element : items) {
				strings[i++] = element.getListText();
			}
			// The list shows each item's getListText in the order of items, so list index i refers
			// to items.get(i).
			listControl.setItems(strings);
		} else {
			listControl.removeAll();
		}
		// The refilled list shows no selection, so an earlier pick is dropped too.
		if (!selProjButton.getSelection()) {
			wizard.set(selectionKey, null);
			setPageComplete(false);
		}
		// The entity type is stored in the wizard under "resource_type" every time the page is
		// filled.
		wizard.set("resource_type", entityType);
		if (hasFilters) {
			filterComp.setVisible(true);
			// Clearing the text and counters drops any matches left from an earlier visit, whose
			// indices may no longer fit the new list.
			txtFilter.setText("");
			resetFilters();
			setMessage("");
			txtFilter.setFocus();
		} else {
			filterComp.setVisible(false);
		}
	}

	/**
	 * A list item backed by an array of strings, one of which, or a separate text, is shown in the
	 * list.
	 */
	public static class ArrayListItem implements ListItem, Serializable, Cloneable {

		private String[] object;

		/**
		 * the structure may contain a collection, where to find the text to display in the list
		 */
		private int position = 0;

		/**
		 * special text to display in the list; may be null, in which case listText = object[position]
		 */
		private String listText;

		/**
		 * whether the item has a duplicate name
		 */
		private boolean duplicate;

		@Override
		public Object clone() {
			final ArrayListItem clone = new ArrayListItem();
			clone.listText = listText;
			clone.position = position;
			// The array is copied, so changing the clone's elements leaves this item unchanged;
			// the strings themselves are shared.
			clone.object = object.clone();
			clone.duplicate = duplicate;
			return clone;
		}

		@Override
		public String getListText() {
			// An explicit list text wins; otherwise the element at position is shown, so position
			// must be a valid index of object.
			return listText != null ? listText : object[position];
		}

		@Override
		public Object getObject() {
			return object;
		}

		public void appendStringToArray(final String value) {
			// Grows the array by one each call, putting the value last; the array is replaced, not
			// resized in place.
			final String[] newObject = new String[object.length + 1];
			System.arraycopy(object, 0, newObject, 0, object.length);
			newObject[object.length] = value;
			object = newObject;
		}

		public void setStringArray(final String[] object) {
			this.object = object;
		}

		public String[] getStringArray() {
			return object;
		}

		public void setStringPosition(final int position) {
			this.position = position;
		}

		public void setListText(final String listText) {
			this.listText = listText;
		}

		public void setElementAt(final int idx, final String newValue) {
			// Changes the element in place, so the change also shows through any reference
			// returned earlier by getStringArray.
			object[idx] = newValue;
		}

		public void setDuplicateName(final boolean b) {
			duplicate = b;
		}

		public boolean hasDuplicateName() {
			return duplicate;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final ArrayListItem other = (ArrayListItem) obj;
			// Equality uses only the string array; list text, position and duplicate flag are
			// ignored, and hashCode matches this.
			if (!Arrays.equals(object, other.object)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(object);
		}

		@Override
		public String toString() {
			return "ArrayListItem [object=" + Arrays.toString(object) + "]";
		}

	}

	/**
	 * An entry of the page's list: the text to show and the object stored in the wizard when it is
	 * picked.
	 */
	public interface ListItem {

		String getListText();

		Object getObject();

	}

	/**
	 * Checked when items are filtered and when an item is selected; a non-null message rejects the
	 * item.
	 */
	public interface SelectionVerifier {

		/**
		 * This method should return null if everything is ok, or an error message if not
		 * 
		 * @param item
		 *            The item to be verified
		 * @return an error message to be displayed, or null if everything is ok
		 */
		String checkSelectionOK(ListItem item);

	}

	public void setItemProvider(final ListDetailProvider itemProvider) {
		this.itemProvider = itemProvider;
	}

	public void setSelectionVerifier(final SelectionVerifier selectionVerifier) {
		this.selectionVerifier = selectionVerifier;
	}

	protected void selectValue(int index) {
		// An index of -1 means nothing is picked: the stored value is left alone and the page
		// becomes incomplete.
		if (index != -1) {
			final String message = checkSelectionOK(index);
			if (message != null) {
				// A rejected item is deselected, its message shown as a warning and null stored,
				// so the page cannot finish on it.
				listControl.deselectAll();
				setMessage(message, WARNING);
				index = -1;
				((PrepareReportWizard) getWizard()).set(selectionKey, null);
			} else {
				final ListItem selItem = items.get(index);
				((PrepareReportWizard) getWizard()).set(selectionKey, selItem);
				setMessage(null);
				L.debug("selected: {}", selItem.getListText());
			}
		}
		// The page is complete only when an accepted item is stored.
		setPageComplete(index != -1);
	}

	public PatternFilter getPatternFilter() {
		return patternFilter;
	}

	public void setPatternFilter(PatternFilter patternFilter) {
		this.patternFilter = patternFilter;
	}

	/**
	 * Supplies the items and the page settings that getData copies onto the page each time it
	 * loads data.
	 */
	public interface ListDetailProvider {

		java.util.List<ListItem> getItems(EZSourceConnection conn, IProgressMonitor pmonitor);

		String getTitle();

		String getDescription();

		String getEntityType();

		boolean isCheckBox();

		boolean hasFilters();

	}

}
