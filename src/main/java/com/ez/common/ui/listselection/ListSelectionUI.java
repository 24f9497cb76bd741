/*
 * Builds a two-list chooser on AbstractSelectionUI, which holds items and selected. This class
 * adds a button column and a second table, wiring buttons, double clicks and the optional import
 * menu to add or remove. Each change goes through change: it updates selected, possibly under the
 * wizard's progress monitor, then refresh rebuilds both tables and fireChange notifies listeners.
 * The tables hold only what refresh derives from the model.
 */
package com.ez.common.ui.listselection;

import com.ez.mainframe.gui.internal.Messages;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Two lists side by side, the available items and the selected ones, with buttons (and double
 * clicks) that move items between them. Moves run through the operation worker when there is one.
 * With import, the selected list's menu selects the available items named in a text file.
 */
public class ListSelectionUI<T extends Listable> extends AbstractSelectionUI<T> {

	private static final Logger L = LoggerFactory.getLogger(ListSelectionUI.class);

	private final Table rightTable;
	private final WizardLongOpeerationHandler worker;

	private ListSelectionUI(Builder builder) {
		// Three columns: the available table the superclass creates, the buttons, then the
		// selected table; the filter bar spans all three.
		super(builder.parent, builder.useFilters, 3, SWT.MULTI);
		worker = builder.worker;
		// Created before rightTable, so the grid places the buttons between the two lists.
		Composite buttons = new Composite(panel, SWT.NONE);
		buttons.setLayout(new GridLayout());
		buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		rightTable = createList(Messages.getString(ListSelectionUI.class, "selected.label"), SWT.MULTI);
		addButton(buttons, "add.btn", () -> add(picked(leftTable)));
		// Takes every row shown on the left; items hidden by the filters are not added.
		addButton(buttons, "addAll.btn", () -> add(rows(leftTable)));
		addButton(buttons, "remove.btn", () -> remove(picked(rightTable)));
		addButton(buttons, "removeAll.btn", () -> remove(rows(rightTable)));
		// DefaultSelection fires on a double click or Enter, moving the highlighted rows.
		leftTable.addListener(SWT.DefaultSelection, e -> add(picked(leftTable)));
		rightTable.addListener(SWT.DefaultSelection, e -> remove(picked(rightTable)));
		if (builder.useImport) {
			Menu menu = new Menu(rightTable);
			MenuItem importItem = new MenuItem(menu, SWT.PUSH);
			importItem.setText(Messages.getString(ListSelectionUI.class, "import.menu"));
			importItem.addListener(SWT.Selection, e -> importNames());
			rightTable.setMenu(menu);
		}
	}

	private void addButton(Composite parent, String key, Runnable action) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(Messages.getString(ListSelectionUI.class, key));
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addListener(SWT.Selection, e -> action.run());
	}

	/**
	 * selected is a LinkedHashSet, so already selected items keep their place and new ones are
	 * appended in row order.
	 */
	private void add(List<T> some) {
		change(() -> selected.addAll(some));
	}

	private void remove(List<T> some) {
		// The HashSet copy keeps the contains checks of removeAll constant-time.
		Set<T> gone = new HashSet<>(some);
		change(() -> selected.removeAll(gone));
	}

	/** Selects the items whose names, ignoring case, are lines of a text file the user picks. */
	private void importNames() {
		String file = new FileDialog(panel.getShell(), SWT.OPEN).open();
		// The dialog returns null when the user cancels it.
		if (file == null) {
			return;
		}
		Set<String> names = new HashSet<>();
		try {
			for (String line : Files.readAllLines(Paths.get(file))) {
				// Trimmed and upper-cased, so the line "  prog1" matches an item named "Prog1".
				names.add(line.trim().toUpperCase());
			}
		} catch (IOException e) {
			// On a read error nothing is selected and no change event fires.
			L.error("cannot read {}", file, e);
			MessageDialog.openError(panel.getShell(), Messages.getString(ListSelectionUI.class, "import.menu"),
					Messages.getString(ListSelectionUI.class, "import.error", new Object[] { file }));
			return;
		}
		change(() -> {
			// Searches all items, including hidden ones; import only adds to the selection and
			// never removes.
			for (T item : items) {
				if (names.contains(item.getListableName().toUpperCase())) {
					selected.add(item);
				}
			}
		});
	}

	/** Applies a change of the selection, through the worker when there is one, then shows and tells it. */
	private void change(Runnable modelChange) {
		// The worker's run returns only when the operation is over, so refresh below sees the
		// updated set.
		if (worker == null) {
			modelChange.run();
		} else {
			worker.run(Messages.getString(ListSelectionUI.class, "update.task"), modelChange);
		}
		refresh();
		fireChange();
	}

	@Override
	protected void refresh() {
		// Left shows items in their given order, without selected or filtered ones; right shows
		// selected in selection order.
		List<T> available = new ArrayList<>();
		for (T item : items) {
			if (!selected.contains(item) && !isHidden(item)) {
				available.add(item);
			}
		}
		show(leftTable, available);
		// Copied into a list, because the table looks up rows by index.
		show(rightTable, new ArrayList<>(selected));
	}

	public void setRightGroupLabel(String label) {
		((Group) rightTable.getParent()).setText(label);
	}

	/**
	 * Builds a ListSelectionUI in a parent composite.
	 */
	public static class Builder {

		private final Composite parent;
		private boolean useFilters;
		private boolean useImport;
		private WizardLongOpeerationHandler worker;

		public Builder(Composite parent) {
			this.parent = parent;
		}

		public Builder useFilters(boolean useFilters) {
			this.useFilters = useFilters;
			return this;
		}

		public Builder useImport(boolean useImport) {
			this.useImport = useImport;
			return this;
		}

		public Builder operationWorker(WizardLongOpeerationHandler worker) {
			this.worker = worker;
			return this;
		}

		/**
		 * T is chosen at the call site, so one Builder can produce a list of any Listable type.
		 */
		public <T extends Listable> ListSelectionUI<T> createInstance() {
			return new ListSelectionUI<>(this);
		}
	}
}
