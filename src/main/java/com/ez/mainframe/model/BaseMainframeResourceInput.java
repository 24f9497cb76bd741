package com.ez.mainframe.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.mainframe.data.utils.Utils;

/**
 * A resource of a mainframe project: its name, its id in the project's repository, its type code
 * and, for resources found in an ODB, the ODB record id.
 */
public class BaseMainframeResourceInput extends BaseResourceInput {

	private static final long serialVersionUID = 1L;

	protected Integer resourceID;
	protected String odbRID;

	public BaseMainframeResourceInput(String name) {
		this(name, null);
	}

	public BaseMainframeResourceInput(String name, Integer type) {
		super(name, type);
	}

	public Integer getResourceID() {
		return resourceID;
	}

	public void setResourceID(Integer resourceID) {
		this.resourceID = resourceID;
	}

	public String getOdbRID() {
		return odbRID;
	}

	@Override
	public String getTypeText() {
		return type == null ? null : Utils.getExternalizedType(type);
	}
}
