package com.ez.common.ui.listselection;

import java.util.EventObject;

/**
 * Tells that the selection of a selection list changed; the source is the list.
 */
public class ListChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ListChangeEvent(AbstractSelectionUI<?> source) {
		super(source);
	}
}
