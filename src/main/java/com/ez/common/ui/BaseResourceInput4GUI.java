package com.ez.common.ui;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

/**
 * Shows a resource input in the selection lists; subclasses give its icon.
 */
public abstract class BaseResourceInput4GUI implements Listable {

	private final BaseResourceInput input;

	public BaseResourceInput4GUI(BaseResourceInput input) {
		this.input = input;
	}

	/** The wrapped input. */
	public Object getObject() {
		return input;
	}

	@Override
	public String getListableName() {
		return input.getListableName();
	}

	@Override
	public Integer getTypeCode() {
		return input.getTypeCode();
	}

	@Override
	public boolean hasType() {
		return input.hasType();
	}

	@Override
	public String getTypeText() {
		return input.getTypeText();
	}
}
