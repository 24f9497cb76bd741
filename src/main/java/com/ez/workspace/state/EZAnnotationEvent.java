package com.ez.workspace.state;

import com.ez.internal.id.EZEntityID;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells that the annotation state of resources changed: whether each resource has annotations.
 */
public class EZAnnotationEvent extends AEvent {

	private final Map<EZEntityID, Boolean> stateMap;

	public EZAnnotationEvent(Map<EZEntityID, Boolean> stateMap) {
		super(EventType.EZANNOTATION_EVENT_TYPE);
		this.stateMap = new HashMap<>(stateMap);
	}

	/**
	 * @return a copy of the state for each listener, as the state managers keep and clear the map
	 *         they receive
	 */
	public Map<EZEntityID, Boolean> getStateMap() {
		return new HashMap<>(stateMap);
	}
}
