/*
 * Passes annotation events to an AnnotationPartStateManager. Each notify casts the event to
 * EZAnnotationEvent and takes its map of entity IDs to annotation flags. When the map has entries,
 * it hands the map to the manager and has it update the nodes registered for those IDs; a null or
 * empty map is only logged.
 */
package com.ez.mainframe.gui.graphs;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.state.AEvent;
import com.ez.workspace.state.EZAnnotationEvent;
import com.ez.workspace.state.IEZStateListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Specialized listener for find annotations event
 */
public class AnnotationStateListener implements IEZStateListener {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/** class logger */
	private static final Logger L = LoggerFactory.getLogger(AnnotationStateListener.class);

	/** manager for annotation search */ 
	private AnnotationPartStateManager annManager;
	
	public AnnotationStateListener(AnnotationPartStateManager stateManager) {
		annManager = stateManager;
	}

	@SuppressWarnings("unchecked")
	public void notify(AEvent event) {
		// The cast assumes an annotation event; the job registers this listener for that event
		// type only.
		Map<EZEntityID, Boolean> stateMap = ( (EZAnnotationEvent) event).getStateMap();
		L.trace("event received: {}; state={}", event.getEvType(), stateMap);
		if (stateMap != null && stateMap.size() > 0) {
			// The map must be set first: update reads currentState and resets it to null when it
			// finishes.
			annManager.setCurrentState(stateMap);
			annManager.update();
		}
		
	}

}
