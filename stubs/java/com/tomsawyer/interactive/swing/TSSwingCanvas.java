// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.interactive.swing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * The canvas a graph is drawn on. It keeps the regions to repaint, and repaints nothing.
 */
public class TSSwingCanvas {

	private final List<TSConstRect> invalidRegions = new ArrayList<>();

	/** Marks a region of the drawing as to be repainted. */
	public void addInvalidRegion(TSConstRect region) {
		invalidRegions.add(region);
	}

	/**
	 * Repaints the regions marked so far, at once or later; nothing is drawn here, so they are
	 * only dropped.
	 */
	public void updateInvalidRegion(boolean immediately) {
		invalidRegions.clear();
	}

	/** Takes in a change of the drawing (null when the caller has no event): repaints what is marked. */
	public void listen(EventObject event) {
		updateInvalidRegion(true);
	}
}
