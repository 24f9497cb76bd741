package com.ez.mainframe.model;

import com.ez.mainframe.data.utils.Utils;

/**
 * An element of a DDCL project (application, component, record, screen...), its type being a DDCL
 * component type code.
 */
public class DDCLElementInputNoGUI extends BaseMainframeResourceInput {

	private static final long serialVersionUID = 1L;

	public DDCLElementInputNoGUI(String name, Integer type, Integer dbID) {
		super(name, type);
		this.resourceID = dbID;
	}

	@Override
	public String getTypeText() {
		return type == null ? null : Utils.getExternalizedType4DDCLComponent(type);
	}
}
