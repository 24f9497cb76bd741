package com.ez.common.ui.guielements;

/**
 * The tabs of the Properties view that property sections can live under, by tab id.
 */
public enum TabType {

	/** The statement source information tab. */
	SOURCE_INFO("com.ez.mainframe.gui.properties.sourceInfoTab");

	private final String id;

	TabType(String id) {
		this.id = id;
	}

	/** The id of the tab in plugin.xml. */
	public String getId() {
		return id;
	}
}
