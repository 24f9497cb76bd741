package com.ez.mainframe.model;

/**
 * An application of a project: its id and its name. An application has no type.
 */
public class ApplicationInputNoGUI extends BaseMainframeResourceInput {

	private static final long serialVersionUID = 1L;

	private final String applicationID;

	/**
	 * The id also stands as the name until {@link #setListableName(String)} gives one.
	 */
	public ApplicationInputNoGUI(String applicationID) {
		this(applicationID, applicationID);
	}

	public ApplicationInputNoGUI(String name, String appID) {
		super(name);
		this.applicationID = appID;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setListableName(String name) {
		this.name = name;
	}
}
