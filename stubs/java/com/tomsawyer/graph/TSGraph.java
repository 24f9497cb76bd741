// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graph;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph: its nodes and its attributes.
 */
public class TSGraph extends TSGraphObject {

	protected final List<TSENode> nodes = new ArrayList<>();

	/** @return the nodes of the graph, in the order they were added */
	public List<TSENode> nodes() {
		return nodes;
	}
}
