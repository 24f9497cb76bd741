// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;

/**
 * Makes the nodes of graphs, and keeps how they are to be drawn: the resizability, the outline
 * and the node UI.
 */
public class TSNodeBuilder {

	private int resizability;

	private TSPolygonShape shape;

	private TSCompositeNodeUI nodeUI;

	public void setResizability(int resizability) {
		this.resizability = resizability;
	}

	public void setShape(TSPolygonShape shape) {
		this.shape = shape;
	}

	public void setNodeUI(TSCompositeNodeUI nodeUI) {
		this.nodeUI = nodeUI;
	}

	/** @return a new node of the graph */
	public TSENode addNode(TSEGraph graph) {
		return graph.addNode();
	}
}
