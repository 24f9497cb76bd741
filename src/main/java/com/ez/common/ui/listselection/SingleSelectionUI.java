package com.ez.common.ui.listselection;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * One list of items where the selected row is the selection.
 */
public class SingleSelectionUI<T extends Listable> extends AbstractSelectionUI<T> {

	public SingleSelectionUI(Composite parent, boolean useFilters) {
		this(parent, useFilters, SWT.SINGLE);
	}

	protected SingleSelectionUI(Composite parent, boolean useFilters, int tableStyle) {
		super(parent, useFilters, 1, tableStyle);
		leftTable.addListener(SWT.Selection, e -> {
			selected.clear();
			selected.addAll(picked(leftTable));
			fireChange();
		});
	}

	/** Shows the items that the filters leave, and the selected ones, with the selection marked. */
	@Override
	protected void refresh() {
		List<T> shown = new ArrayList<>();
		for (T item : items) {
			if (selected.contains(item) || !isHidden(item)) {
				shown.add(item);
			}
		}
		show(leftTable, shown);
		for (int i = 0; i < shown.size(); i++) {
			if (selected.contains(shown.get(i))) {
				leftTable.select(i);
			}
		}
	}
}
