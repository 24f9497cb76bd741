package com.ez.workspace.analysis.graph.model;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.gui.graphs.GraphRestrictionsLegendInfo;
import com.ez.workspace.analysis.graph.EZNodeBuilder;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.HashSet;
import java.util.Set;

/**
 * The data of an analysis graph: its manager (with an {@link EZNodeBuilder}), the main graph and
 * the marks its legend explains.
 */
public abstract class AbstractAnalysisGraphModel {

	/** node attribute holding the node's {@link EZObjectType} */
	public static final String APPLICABLE_INPUT = "APPLICABLE_INPUT";

	protected final TSEGraphManager graphManager = new TSEGraphManager();

	protected final TSEGraph graph;

	protected final Set<GraphRestrictionsLegendInfo> restrictionTypesSetForLegend = new HashSet<>();

	protected AbstractAnalysisGraphModel() {
		graphManager.setNodeBuilder(new EZNodeBuilder());
		graph = graphManager.addGraph();
	}

	/**
	 * @param node a node of the graph
	 * @return the analysis input the node stands for, or null when it has none
	 */
	protected EZObjectType getApplicableInputType(TSENode node) {
		return (EZObjectType) node.getAttributeValue(APPLICABLE_INPUT);
	}

	/** Drops the graphs, their attributes and the legend marks. */
	public void dispose() {
		graphManager.dispose();
		restrictionTypesSetForLegend.clear();
	}
}
