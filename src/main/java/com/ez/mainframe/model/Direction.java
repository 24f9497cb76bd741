package com.ez.mainframe.model;

/**
 * The direction in which a graph or a flow is followed from its inputs. The order of the constants
 * is persisted (by ordinal), so new ones go at the end.
 */
public enum Direction {
	FORWARD, BACKWARD, BOTH
}
