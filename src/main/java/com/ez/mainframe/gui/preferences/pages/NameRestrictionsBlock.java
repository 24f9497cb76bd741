/*
 * Builds a preference block for editing a set of restricted call-graph names, along with a
 * visibility flag, a limit-resources flag and one flag per resource type. createControl lays out
 * the widgets and then fills them from the workspace preference store and from a restrictions file
 * under the application default path. The names live in objSet, which is itself the viewer's
 * input, so the add, edit and remove handlers change objSet and refresh the table. doStore writes
 * the flags and the checked names back to the store and rewrites the file with one name per line.
 * A static set caches the file contents for all instances of the block.
 */
package com.ez.mainframe.gui.preferences.pages;

import com.ez.internal.utils.Utils;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.ez.workspace.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NameRestrictionsBlock {
	/** The copyright */
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
			+ "\u00a9 Copyright Examplesoft Corp. 2003, 2023.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	private static final Logger L = LoggerFactory
			.getLogger(NameRestrictionsBlock.class);

	/**
	 * Shared by every instance of the block. It is filled from the file by the first successful
	 * load and replaced with the current objSet contents on each doStore.
	 */
	private static Set<String> restrictions = new HashSet<String>();
	/**
	 * Set to false only after a load has read the file, so a missing or unreadable file is tried
	 * again on the next getRestrictions call.
	 */
	private static boolean mustLoad = true;
	private static String propPath = Utils.getApplicationDefaultPath();
	private static final String CG_RESTRICTIONS_PROPERTIES_FILENAME = "cgRestrictions.properties";;
	/**
	 * Full path of the restrictions file, built from the application default path and the platform
	 * separator; doStore and loadRestrictions both use it.
	 */
	private static String FILE_NAME = propPath + System.getProperty("file.separator")
			+ CG_RESTRICTIONS_PROPERTIES_FILENAME;

	private Composite fControl;
	/**
	 * Holds the names shown in the table. The viewer renders this very set, so changing it and
	 * calling refresh updates the rows. Adding a name that is already present changes nothing.
	 */
	private Set<String> objSet = new HashSet<String>();
	private CheckboxTableViewer objListTree;
	private Button editButton;
	private Table fTable;
	private Button restrictionButton;
	private Button limitResourcesButton;
	private Group resGroup;

	/**
	 * Used both by the add/edit dialog and by file import to reject names before they reach
	 * objSet.
	 */
	private CallgraphRestrictionsChecker entryChecker = new CallgraphRestrictionsChecker();

	/**
	 * Reads the checked names that doStore saved by joining them with FileUtils.SEPARATOR. For
	 * example, checked names A and B are saved as A, the separator, then B, and split back into
	 * the two names here.
	 */
	private String[] getCheckedRestrictions() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();

		String value = store.getString("callgraphNamesList");
		return value.split(FileUtils.SEPARATOR);
	}

	/**
	 * Must run after createControl, because it reads state only from the widgets and objSet, not
	 * from the store.
	 */
	public void doStore() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		store.setValue("callgraphRestrictedNodesVisibility", restrictionButton
				.getSelection());

		store.setValue("callgraphWithoutResources", limitResourcesButton
				.getSelection());
		// The cast holds only while resGroup contains nothing but the check buttons made in
		// createLimitResourcesButton. Each flag is keyed by its button label, the same key read in
		// setLimitResourcesState.
		for (Control c : resGroup.getChildren()) {
			Button b = (Button) c;
			store.setValue(b.getText(), b.getSelection());
		}

		// Only checked rows are saved to the preference; unchecked names are kept only in the file
		// written below.
		Object[] names = objListTree.getCheckedElements();
		StringBuilder sbstore = new StringBuilder();
		for (Object o : names) {
			if (sbstore.length() > 0)
				sbstore.append(FileUtils.SEPARATOR);
			sbstore.append(String.valueOf(o));
		}

		store.setValue("callgraphNamesList", sbstore.toString());
		// The static cache is replaced before the file is written, so later instances in this
		// session see these names without rereading the file.
		restrictions.clear();
		restrictions.addAll(objSet);

		FileOutputStream fileOut = null;
		try {
			File file = new File(FILE_NAME);
			// Opening the stream truncates the file, so names removed from the table are not in it
			// after a successful write.
			fileOut = new FileOutputStream(file);
			for (String input : restrictions) {
				// add new line.
				String s = input + "\r\n";
				byte[] b = s.getBytes();
				fileOut.write(b);
			}
		} catch (FileNotFoundException e) {
			L.error("File not found: ", e);
		} catch (IOException e) {
			L.error("exception: ", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					L.warn("could not close fileOut ", e);
				}
			}
		}
	}

	/**
	 * Builds a two-column grid: the limit-resources controls, a separator, the visibility
	 * checkbox, and the table with a button column beside it. It then restores all state from the
	 * store and the file.
	 */
	public void createControl(Composite ancestor) {
		Composite parent = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		Font font = ancestor.getFont();
		parent.setFont(font);
		fControl = parent;
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		fControl.setLayoutData(data);

		createLimitResourcesButton(parent);

		Label sep = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		gridData.verticalSpan = 2;
		sep.setLayoutData(gridData);

		createVisibilityRestrictionButton(parent);

		Label tableLabel = new Label(parent, SWT.NONE);
		tableLabel.setText(Messages.getString(NameRestrictionsBlock.class,
				"table.label"));
		data = new GridData();
		data.horizontalSpan = 2;
		tableLabel.setLayoutData(data);
		tableLabel.setFont(font);

		// SWT.CHECK gives each row a checkbox, which the CheckboxTableViewer exposes as checked
		// elements; SWT.MULTI lets Remove act on several rows at once.
		fTable = new Table(parent, SWT.MULTI | SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		data = new GridData(GridData.FILL_BOTH);
		fTable.setLayoutData(data);
		fTable.setFont(font);
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);

		TableColumn column1 = new TableColumn(fTable, SWT.NONE);
		column1
				.setText(Messages.getString(NameRestrictionsBlock.class,
						"column1.label"));

		objListTree = new CheckboxTableViewer(fTable);
		objListTree.setLabelProvider(new LabelProvider());

		objListTree.setContentProvider(new ArrayContentProvider());

		// ViewerComparator sorts the rows by their label text, so insertion order is not shown.
		objListTree.setComparator(new ViewerComparator());

		objListTree
				.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent evt) {
						enableButtons();
					}
				});

		fTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				// Delete pressed with no modifier keys removes the selected rows, the same as the
				// Remove button.
				if (event.character == SWT.DEL && event.stateMask == 0) {
					removeSelected();
				}
			}
		});

		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		buttons.setFont(font);

		Button addButton = createPushButton(buttons, Messages.getString(
				NameRestrictionsBlock.class, "addBtn.txt"), null);
		addButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event evt) {
				addEntry(null);
			}
		});
		editButton = createPushButton(buttons, Messages.getString(
				NameRestrictionsBlock.class, "editBtn.txt"), null);
		editButton.setEnabled(false);
		editButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event evt) {
				editEntry();
			}
		});

		Button removeButton = createPushButton(buttons, Messages.getString(
				NameRestrictionsBlock.class, "removeBtn.txt"), null);
		removeButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event evt) {
				removeSelected();
			}
		});

		// An invisible label 4 pixels high, used only to add a gap between the edit buttons and
		// the file and bulk buttons.
		Label separator = new Label(buttons, SWT.NONE);
		separator.setVisible(false);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.BEGINNING;
		gd.heightHint = 4;
		separator.setLayoutData(gd);

		Button addFromFileButton = createPushButton(buttons, Messages.getString(
				NameRestrictionsBlock.class, "addFromFileBtn.txt"), null);
		addFromFileButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event evt) {
				addFromFileEntry();
			}
		});
		
		Button removeAllButton = createPushButton(buttons, Messages.getString(
				NameRestrictionsBlock.class, "removeAllBtn.txt"), null);
		removeAllButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event evt) {
				removeAllSelected();
			}
		});		

		// These restore calls come last because they need widgets built above: resGroup's buttons,
		// the viewer and its table column.
		setLimitResourcesState();
		setExistingEntries();
		restoreColumnSettings();
		setVisibilityRestrictionState();
	}

	private void createVisibilityRestrictionButton(Composite parent) {
		restrictionButton = new Button(parent, SWT.CHECK);
		restrictionButton.setFont(parent.getFont());
		restrictionButton.setText(Messages.getString(
				NameRestrictionsBlock.class, "restrictionBtn.txt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		restrictionButton.setLayoutData(gd);
	}

	private void setVisibilityRestrictionState() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		Boolean value = store.getBoolean("callgraphRestrictedNodesVisibility");

		restrictionButton.setSelection(value);
	}

	private void createLimitResourcesButton(Composite parent) {
		limitResourcesButton = new Button(parent, SWT.CHECK);
		limitResourcesButton.setFont(parent.getFont());
		limitResourcesButton.setText(Messages.getString(
				NameRestrictionsBlock.class, "limit.resources.btn.txt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		limitResourcesButton.setLayoutData(gd);

		// The group gets one check button for each label key in resourceTypesLbl, and no other
		// children, which the casts to Button elsewhere depend on.
		resGroup = new Group(parent, SWT.NONE);
		GridLayout gl = new GridLayout(4, true);
		resGroup.setLayout(gl);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessVerticalSpace = true;
		resGroup.setLayoutData(gd);
		resGroup.setText(Messages.getString(NameRestrictionsBlock.class,
				"resources.grp.txt"));
		
		for (String lbl : com.ez.mainframe.gui.utils.Utils.resourceTypesLbl.keySet()) {
			Button button = new Button(resGroup, SWT.CHECK);
			button.setText(lbl);
		}

		limitResourcesButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// While the limit option is checked, the group and each per-type button are
				// disabled; clearing the option enables them again.
				resGroup.setEnabled(!limitResourcesButton.getSelection());
				for (Control c : resGroup.getChildren()) {
					c.setEnabled(!limitResourcesButton.getSelection());
				}
			}
		});
	}

	/**
	 * Restores the limit flag and each per-type flag, reading each one under its button label, and
	 * disables the per-type buttons when the limit flag is set, matching the listener above.
	 */
	private void setLimitResourcesState() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		Boolean value = store.getBoolean("callgraphWithoutResources");

		limitResourcesButton.setSelection(value);
		resGroup.setEnabled(!value);

		for (Control c : resGroup.getChildren()) {
			Button b = (Button) c;
			boolean isChecked = store.getBoolean(b.getText());
			b.setSelection(isChecked);
			b.setEnabled(!value);
		}
	}

	/**
	 * Every column is set to a width of 110; packing the column to its content would happen only
	 * for a non-positive width.
	 */
	private void restoreColumnSettings() {
		objListTree.getTable().layout(true);
		int columnCount = fTable.getColumnCount();

		for (int i = 0; i < columnCount; i++) {
			int width = -1;
			try {
				width = 110;
			} catch (NumberFormatException e) {
				// Only the default value will be used in case of exception
			}
			if (width <= 0) {
				fTable.getColumn(i).pack();
			} else {
				fTable.getColumn(i).setWidth(width);
			}
		}
	}

	/**
	 * When entr is null the dialog adds a new name; otherwise it edits entr. For example, if X is
	 * edited to Y and confirmed, X is removed and Y is added and checked. Cancel leaves everything
	 * unchanged.
	 */
	private void addEntry(String entr) {
		Shell shell = fControl.getShell();
		AddEntryDialog dialog = new AddEntryDialog(shell, entr, entryChecker);
		dialog.create();
		if (dialog.open() == Window.OK) {
			String entryToAdd = dialog.getEntryToAdd();
			if (entr != null)
				objSet.remove(entr);
			objSet.add(entryToAdd);
			// Input is set again so the viewer has an item for the new element before setChecked
			// is applied to it.
			objListTree.setInput(objSet);
			objListTree.setChecked(entryToAdd, true);
			objListTree.refresh();
		}
	}

	/**
	 * Edits only the first selected element; the Edit button is enabled only when exactly one row
	 * is selected.
	 */
	private void editEntry() {
		IStructuredSelection selection = (IStructuredSelection) objListTree
				.getSelection();
		if (selection.getFirstElement() != null) {
			String entr = (String) selection.getFirstElement();
			addEntry(entr);
		}
	}

	/**
	 * Imports names from a properties file the user picks: each key is a candidate name and values
	 * are ignored. If the dialog is cancelled or the file cannot be read, nothing changes.
	 */
	private void addFromFileEntry() {
		FileDialog fileDialog = new FileDialog(Display.getDefault()
				.getActiveShell(), SWT.OPEN);

		String file = fileDialog.open();
		if (file != null) {
			FileInputStream inStream = null;
			Set inputsFromFile = null;
			try {
				L.trace("fileName={}", file);
				inStream = new FileInputStream(file);
				try {
					Properties propr = new Properties();
					propr.load(inStream);
					inputsFromFile = propr.keySet();
				} catch (IOException e) {
					L.error("load Restrictions from file ", e);
				}
			} catch (FileNotFoundException e) {
				L.info("file to add new entries not found: ", e);
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						L.warn("could not close inputstream ", e);
					}
				}
			}

			if (inputsFromFile != null) {
				boolean errExists;
				for (Object o : inputsFromFile) {
					String text = (String) o;
					// A true result from check marks the name as rejected, so it is not added to
					// objSet.
					errExists = entryChecker.check(text);
					if (!errExists) {
						objSet.add(text);
					}
				}
				objListTree.setInput(objSet);
				// Marks every key from the file as checked, including names that were already in
				// the table before the import.
				for (Object o : inputsFromFile) {
					objListTree.setChecked(o, Boolean.TRUE);
				}
				objListTree.refresh();
			}
		}
	}

	/**
	 * Creates a push button in parent; a null label or null image is simply not applied.
	 */
	private Button createPushButton(Composite parent, String label, Image image) {
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(parent.getFont());
		if (image != null) {
			button.setImage(image);
		}
		if (label != null) {
			button.setText(label);
		}
		GridData gd = new GridData();
		button.setLayoutData(gd);
		setButtonDimensionHint(button);
		return button;
	}

	/**
	 * Makes the button fill its grid cell horizontally, so all buttons in the column stretch to
	 * the width of the widest one.
	 */
	private void setButtonDimensionHint(Button button) {
		Object gd = button.getLayoutData();
		if (gd instanceof GridData) {
			((GridData) gd).horizontalAlignment = GridData.FILL;
		}
	}

	/**
	 * Edit is enabled only when exactly one row is selected; zero or several rows disable it.
	 */
	private void enableButtons() {
		IStructuredSelection selection = (IStructuredSelection) objListTree
				.getSelection();
		int selectionCount = selection.size();
		editButton.setEnabled(selectionCount == 1);
	}

	private void removeSelected() {
		IStructuredSelection selection = (IStructuredSelection) objListTree
				.getSelection();
		removeEntries(selection.toArray());
	}
	
	/**
	 * Clears every entry, whatever the selection; the file and the preference change only when
	 * doStore runs.
	 */
	private void removeAllSelected() {
		objSet.clear();
		objListTree.refresh();
	}

	/**
	 * Removes the given elements from objSet and refreshes once; elements that are not present are
	 * ignored.
	 */
	private void removeEntries(Object[] obj) {
		for (int i = 0; i < obj.length; i++) {
			objSet.remove(obj[i]);
		}
		objListTree.refresh();
	}

	/**
	 * Copies the cached names into objSet and then checks the names saved as checked. A saved
	 * checked name that is no longer in the set has no row to check.
	 */
	private void setExistingEntries() {
		L.trace("before getting restrictions");
		Set<String> restrs = getRestrictions();
		for (String res : restrs) {
			objSet.add(res);
		}
		objListTree.setInput(objSet);
		for (String res : getCheckedRestrictions()) {
			objListTree.setChecked(res, true);
		}
		objListTree.refresh();
	}

	/**
	 * Returns the shared static set itself, so callers see later changes that doStore makes to it.
	 */
	private static Set<String> getRestrictions() {
		if (mustLoad)
			loadRestrictions();
		return restrictions;
	}

	/**
	 * Adds the file's keys to the existing set rather than replacing it. A missing file is logged
	 * at info level and leaves mustLoad true.
	 */
	private static void loadRestrictions() {
		FileInputStream inStream = null;
		try {
			L.trace("fileName={}", FILE_NAME);
			inStream = new FileInputStream(FILE_NAME);
			try {
				Properties propr = new Properties();
				propr.load(inStream);
				L.trace("after load file; restrictions: {}",propr.keySet());
				for (Object name : propr.keySet()) {
					restrictions.add((String) name);
				}
				mustLoad = false;
			} catch (IOException e) {
				L.error("loadRestrictions() ", e);
			}
		} catch (FileNotFoundException e) {
			L.info("file not found: ", e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					L.warn("could not close inputstream ", e);
				}
			}
		}
	}
}
