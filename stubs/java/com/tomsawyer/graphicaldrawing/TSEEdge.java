// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphMember;

/**
 * An edge that can be drawn, from a source node to the target node whose in-edges hold it.
 */
public class TSEEdge extends TSGraphMember {

	private final TSENode source;

	TSEEdge(TSENode source) {
		this.source = source;
	}

	public TSENode getSourceNode() {
		return source;
	}
}
