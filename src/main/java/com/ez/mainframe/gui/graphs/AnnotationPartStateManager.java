package com.ez.mainframe.gui.graphs;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.state.IPartStateManager;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mainframe implementation for the state manager that handles the results returned by search query 
 *
 */
public class AnnotationPartStateManager implements IPartStateManager {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	/** class logger */
	private static final Logger L = LoggerFactory.getLogger(AnnotationPartStateManager.class);
	
	/** the state computed in collector engine<br> 
	 *  the map contains entity ID as key and the existence is a boolean value set by collector */
	private Map<EZEntityID, Boolean> currentState = null;
	
	/** the UI canvas<br> used for refresh at painting time */
	private TSSwingCanvas canvas;

	/** the set that used by collector for informing about what are generated as result of find<br> For referring to graph nodes a map will be used: key:source - value : a collection of nodes associated with*/
	private Map<EZEntityID, Set<TSENode>> needState = null;
	
	/**
	 * Several nodes may share one entity ID and are all kept under it. The map is created lazily,
	 * so registering after clear() starts fresh. targetNode must be a TSENode.
	 */
	public void register(EZEntityID source, Object targetNode) {
		if (needState == null) {
			needState = new HashMap<EZEntityID, Set<TSENode>>();
		}
		Set<TSENode> targetNodes = null;
		if (!needState.containsKey(source)) {
			targetNodes = new HashSet<TSENode>();
			needState.put(source, targetNodes);
		}
		else {
			targetNodes = needState.get(source);
		}
		targetNodes.add((TSENode) targetNode);
	}
	
	/**
	 * For each entity in currentState that was registered, writes "true" or "false" into
	 * "annotation" on all its nodes and repaints them. A null value counts as false, and
	 * unregistered entities are ignored.
	 */
	public void update() {
		L.trace("manager start the update");
		if (needState == null || needState.size() == 0) {
			return;
		}
		Set<EZEntityID> resourceSet = needState.keySet();
		// currentState must be set first, as the listener does through setCurrentState.
		for (EZEntityID entityID : currentState.keySet()) {
			if (resourceSet.contains(entityID)) {
				Set<TSENode> targetNodes = needState.get(entityID);
				Boolean vb = currentState.get(entityID);
				if (vb == null) { //only for avoiding the null pointer
					vb = Boolean.FALSE;
				}
					for (TSENode tsNode : targetNodes) {
						tsNode.setAttribute("annotation", vb.toString());
						markNodeUI(tsNode);
					}
			}
		}
		// The state is applied once and then dropped; registered nodes are kept for later events.
		currentState = null;
		L.trace("manager ends the update");
	}

	/**
	 * Force a node reprint
	 * 
	 * @param tsNode the node
	 */
	private void markNodeUI(TSENode tsNode) {
		// Only the node's bounds are invalidated and repainted, not the whole canvas.
		TSConstRect bounds = tsNode.getBounds();
		canvas.addInvalidRegion(bounds); // this will be a region paint
		canvas.updateInvalidRegion(true);
		canvas.listen(null);

	}

	/**
	 * Sets the new state 
	 * 
	 * @param stateMap the map
	 */
	public void setCurrentState(Map<EZEntityID, Boolean> stateMap) {
		this.currentState = stateMap;
	}

	/**
	 * Sets the UI canvas
	 * 
	 * @param canvas the UI canvas
	 */
	public void setCanvas(TSSwingCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * Clears the state
	 */
	public void clear() {
		if (needState != null) {
			needState.clear();
			needState = null;
		}
		if (currentState != null) {
			currentState.clear();
			currentState = null;
		}
		
	}
	
	/**
	 * Disposes the instance
	 */
	public void dispose() {
		// The canvas is dropped first; after dispose no repaint happens until setCanvas is called
		// again.
		canvas = null;
		clear();
	}
}
