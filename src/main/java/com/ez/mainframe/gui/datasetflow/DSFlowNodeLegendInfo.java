package com.ez.mainframe.gui.datasetflow;

import com.ez.mainframe.gui.internal.Messages;

import java.awt.Color;

/**
 * The kinds of node of a dataset flow graph, with the colour they are filled with and their
 * label in the legend and in the graph inventory.
 */
public enum DSFlowNodeLegendInfo {
	/** a dataset reached by the flow */
	DATASET(new Color(173, 216, 230)),
	/** a dataset the flow starts from */
	INPUT_DATASET(new Color(255, 200, 120));

	private final Color color;

	DSFlowNodeLegendInfo(Color color) {
		this.color = color;
	}

	public String getLegendLabel() {
		return Messages.getString(DSFlowNodeLegendInfo.class, name());
	}

	/** @return the fill colour, set as the node's Fill_Color attribute */
	public Color getTSEColor() {
		return color;
	}
}
