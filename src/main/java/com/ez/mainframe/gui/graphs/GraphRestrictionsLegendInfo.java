package com.ez.mainframe.gui.graphs;

/**
 * The marks on graph nodes that a graph's legend explains.
 */
public enum GraphRestrictionsLegendInfo {
	/** nodes of resources that have annotations */
	ANNOTATION
}
