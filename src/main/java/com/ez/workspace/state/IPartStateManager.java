package com.ez.workspace.state;

import com.ez.internal.id.EZEntityID;

import java.util.Map;

/**
 * Keeps the state of the elements a part (a view or a graph) shows, per resource id, and applies
 * the state received from events to them.
 */
public interface IPartStateManager {

	/**
	 * @param id the resource id
	 * @param node the element of the part that shows the resource
	 */
	void register(EZEntityID id, Object node);

	/**
	 * @param stateMap the received state, per resource id
	 */
	void setCurrentState(Map<EZEntityID, Boolean> stateMap);

	/** Drops the registered elements and the state. */
	void dispose();
}
