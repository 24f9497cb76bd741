package com.ez.workspace.state;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers state events to the listeners registered for their type.
 */
public final class StateManager {

	private static final StateManager INSTANCE = new StateManager();

	private final Map<EventType, List<IEZStateListener>> listeners = new EnumMap<>(EventType.class);

	private StateManager() {
	}

	public static StateManager getInstance() {
		return INSTANCE;
	}

	public synchronized void register(IEZStateListener listener, EventType type) {
		List<IEZStateListener> list = listeners.computeIfAbsent(type, t -> new ArrayList<>());
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void unregister(IEZStateListener listener, EventType type) {
		List<IEZStateListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * Notifies the listeners registered for the event's type, on the calling thread.
	 * 
	 * @param event the event
	 */
	public void fireEvent(AEvent event) {
		List<IEZStateListener> targets;
		synchronized (this) {
			targets = new ArrayList<>(listeners.getOrDefault(event.getEvType(), List.of()));
		}
		for (IEZStateListener listener : targets) {
			listener.notify(event);
		}
	}
}
