package com.ez.workspace.state;

/**
 * A state event delivered by {@link StateManager} to the listeners of its type.
 */
public abstract class AEvent {

	private final EventType evType;

	protected AEvent(EventType evType) {
		this.evType = evType;
	}

	public EventType getEvType() {
		return evType;
	}
}
