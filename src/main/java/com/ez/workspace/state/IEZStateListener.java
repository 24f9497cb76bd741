package com.ez.workspace.state;

/**
 * Receives the events of the types it is registered for in {@link StateManager}.
 */
public interface IEZStateListener {

	void notify(AEvent event);
}
