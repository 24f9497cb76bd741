package com.ez.common.ui.listselection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * One list of items where every selected row is part of the selection.
 */
public class MultiSelectionUI<T extends Listable> extends SingleSelectionUI<T> {

	public MultiSelectionUI(Composite parent, boolean useFilters) {
		super(parent, useFilters, SWT.MULTI);
	}
}
