package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An object that the selection lists can show: a name, and optionally a type with its text and
 * icon.
 */
public interface Listable {

	String getListableName();

	Integer getTypeCode();

	boolean hasType();

	String getTypeText();

	ImageDescriptor getTypeImageDescriptor();
}
