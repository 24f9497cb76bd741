// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSGraphMember;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that can be drawn. No layout runs here, so it keeps an empty rectangle at the origin.
 */
public class TSENode extends TSGraphMember {

	private final List<TSEEdge> inEdges = new ArrayList<>();

	private final TSConstRect bounds = new TSConstRect(0, 0, 0, 0);

	TSENode() {
	}

	/** @return the edges that end at this node */
	public List<TSEEdge> inEdges() {
		return inEdges;
	}

	public TSConstRect getBounds() {
		return bounds;
	}
}
