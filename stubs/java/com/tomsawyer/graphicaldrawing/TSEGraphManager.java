// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the graphs of one drawing, the node builder that makes their nodes and the attributes
 * shared by them.
 */
public class TSEGraphManager extends TSGraphObject {

	private final List<TSEGraph> graphs = new ArrayList<>();

	private TSNodeBuilder nodeBuilder;

	public void setNodeBuilder(TSNodeBuilder nodeBuilder) {
		this.nodeBuilder = nodeBuilder;
	}

	public TSNodeBuilder getNodeBuilder() {
		return nodeBuilder;
	}

	/** @return a new graph of this manager */
	public TSEGraph addGraph() {
		TSEGraph graph = new TSEGraph();
		graphs.add(graph);
		return graph;
	}

	/** @return a new edge from source to target */
	public TSEEdge addEdge(TSENode source, TSENode target) {
		TSEEdge edge = new TSEEdge(source);
		target.inEdges().add(edge);
		return edge;
	}

	/** Removes every graph. */
	public void clear() {
		graphs.clear();
	}

	/** Removes every graph and attribute, and drops the node builder. */
	public void dispose() {
		clear();
		clearAttributes();
		nodeBuilder = null;
	}
}
