// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraph;

/**
 * A graph that can be drawn.
 */
public class TSEGraph extends TSGraph {

	/** @return a new node of this graph */
	public TSENode addNode() {
		TSENode node = new TSENode();
		nodes.add(node);
		return node;
	}
}
