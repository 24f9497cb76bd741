package com.ez.mainframe.gui.annotatedresults;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.state.AEvent;
import com.ez.workspace.state.EZAnnotationEvent;
import com.ez.workspace.state.IEZStateListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for annotation events and passes the received state to an
 * annotation state manager.
 *
 */
public class AnnotationStateListener implements IEZStateListener
{
	/** copyrights statement */
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private final static Logger	L	= LoggerFactory.getLogger(AnnotationStateListener.class);
	
	private AnnotationPartStateManager	annManager;

	public AnnotationStateListener(AnnotationPartStateManager stateManager)
	{
		annManager = stateManager;
	}

	/**
	 * The event is cast to EZAnnotationEvent; any other event type would throw ClassCastException.
	 * AnnotatedViewer registers this listener only for EZANNOTATION_EVENT_TYPE.
	 */
	public void notify(AEvent event)
	{
		// get the current state
		// and hint the annotation manager to 'update' his 'local' part based
		// on this state
		Map<EZEntityID, Boolean> stateMap = ((EZAnnotationEvent) event).getStateMap();
		L.trace("event received: {}; state={}", event.getEvType(), stateMap);
		// A null or empty map is ignored, so a pending state is not replaced and no update is
		// scheduled.
		if (stateMap != null && stateMap.size() > 0) {
			annManager.setCurrentState(stateMap);
			// Must follow setCurrentState, since update applies the map stored there.
			annManager.update();
		}
	}

}
