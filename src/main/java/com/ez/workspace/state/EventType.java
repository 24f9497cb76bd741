package com.ez.workspace.state;

/**
 * The kinds of state events that {@link StateManager} delivers.
 */
public enum EventType {
	/** the annotation state of resources changed */
	EZANNOTATION_EVENT_TYPE
}
