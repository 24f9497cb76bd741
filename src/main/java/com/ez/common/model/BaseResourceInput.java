package com.ez.common.model;

import java.io.Serializable;

/**
 * A resource of a project offered as an analysis input: its name and, when it has one, its type
 * code.
 */
public abstract class BaseResourceInput implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected Integer type;

	protected BaseResourceInput(String name, Integer type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the name shown in lists
	 */
	public String getListableName() {
		return name;
	}

	public Integer getTypeCode() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public boolean hasType() {
		return type != null;
	}

	/**
	 * @return the text of the type code, null when there is no type
	 */
	public abstract String getTypeText();
}
