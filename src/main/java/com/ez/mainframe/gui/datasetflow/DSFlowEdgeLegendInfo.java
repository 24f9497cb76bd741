package com.ez.mainframe.gui.datasetflow;

import java.awt.Color;

/**
 * The kinds of edge of a dataset flow graph, with the colour they are drawn in.
 */
public enum DSFlowEdgeLegendInfo {
	/** data goes from one dataset to the other through a job step */
	DATA_FLOW(new Color(70, 90, 140));

	private final Color color;

	DSFlowEdgeLegendInfo(Color color) {
		this.color = color;
	}

	/** @return the colour, set as the edge's Color attribute */
	public Color getTSEColor() {
		return color;
	}
}
