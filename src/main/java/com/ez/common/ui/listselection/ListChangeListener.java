package com.ez.common.ui.listselection;

/**
 * Told each time the user changes the selection of a selection list.
 */
public interface ListChangeListener {

	void listChangeEventHappend(ListChangeEvent event);
}
