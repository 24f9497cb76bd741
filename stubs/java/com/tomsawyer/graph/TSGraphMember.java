// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graph;

/**
 * A node or an edge of a graph: it has a text and may own a child graph.
 */
public abstract class TSGraphMember extends TSGraphObject {

	private String name;

	private TSGraph childGraph;

	public void setName(String name) {
		this.name = name;
	}

	/** @return the name shown for the member */
	public String getText() {
		return name;
	}

	/** @return the graph nested in this member, or null when it has none */
	public TSGraph getChildGraph() {
		return childGraph;
	}

	public void setChildGraph(TSGraph childGraph) {
		this.childGraph = childGraph;
	}
}
