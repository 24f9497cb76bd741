package com.ez.mainframe.model;

/**
 * A screen (map) of a project: its id, the name shown, its type code, its own name, the map set
 * that holds it and its occurrence id.
 */
public class ScreenInputNoGUI extends BaseMainframeResourceInput {

	private static final long serialVersionUID = 1L;

	private String screenName;
	private String mapSet;
	private String occurID;

	public ScreenInputNoGUI(Integer screenID, String name, Integer type) {
		super(name, type);
		this.resourceID = screenID;
	}

	public ScreenInputNoGUI(String name, Integer type) {
		this(null, name, type);
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setMapSet(String mapSet) {
		this.mapSet = mapSet;
	}

	public void setOccurID(String occurID) {
		this.occurID = occurID;
	}
}
