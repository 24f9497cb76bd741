package com.ez.mainframe.gui.datasetflow;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.AnnotatedGraphModel;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

/**
 * The graph of a dataset flow: the datasets reached are its nodes, the links between them its
 * edges. Its inventory groups the nodes by kind ({@link DSFlowNodeLegendInfo#DATASET}) and the
 * edges under their own kind, and the datasets that have annotations are marked.
 */
public class DatasetFlowGraphModel extends AnnotatedGraphModel {

	private final Map<String, Collection<? extends TSGraphMember>> inventory = new LinkedHashMap<>();

	/**
	 * Draws the flow found from the inputs ({@link DatasetGraphBuilder}), names each edge after
	 * its ends, tags the inputs as such for the inventory, makes each dataset's id start with the
	 * project and marks the datasets that have annotations.
	 * 
	 * @param results the links found by {@link DatasetFlow}
	 * @param monitor progress monitor; canceling it stops the drawing
	 * @return false when no input has any flow
	 */
	public boolean fill(Collection<VSAMInput> inputs, Map<String, Iterable<InfoData>> results, ProjectInfo project,
			IProgressMonitor monitor) {
		SubMonitor progress = SubMonitor.convert(monitor, 2);
		Map<String, Set<TSENode>> nodes = new HashMap<>();
		boolean hasFlow = new DatasetGraphBuilder(() -> {
			if (progress.isCanceled()) {
				throw new OperationCanceledException();
			}
		}, graphManager).fillTSGraph(inputs, results, graph, nodes, progress.split(1));
		inventory.putAll(nodes);
		List<TSEEdge> edges = new ArrayList<>();
		EZSourceProjectIDSg projectSg = new EZSourceProjectIDSg(project);
		for (TSENode node : graph.nodes()) {
			for (TSEEdge edge : node.inEdges()) {
				edge.setName(Messages.getString(DatasetFlowGraphModel.class, "edge.name",
						new Object[] { edge.getSourceNode().getText(), node.getText() }));
				edges.add(edge);
			}
			if (node.getAttributeValue("Fill_Color") == DSFlowNodeLegendInfo.INPUT_DATASET.getTSEColor()) {
				node.setAttribute("TAG_VISIBLE_ONLY_GRAPHINVENTORY",
						Messages.getString(DatasetFlowGraphModel.class, "input.name", new Object[] { node.getText() }));
			}
			EZObjectType input = getApplicableInputType(node);
			EZEntityID id = new EZEntityID();
			id.addSegment(projectSg);
			id.addSegment(input.getEntID().getSegment(EZSourceDatasetIDSg.class));
			input.setEntID(id);
		}
		if (!edges.isEmpty()) {
			inventory.put(Messages.getString(DatasetFlowGraphModel.class, "edges.category"), edges);
		}
		findAnnotations(progress.split(1));
		return hasFlow;
	}

	/**
	 * @return the graph's members by inventory category, for the inventory trees
	 */
	public Map<String, Collection<? extends TSGraphMember>> getInventory() {
		return inventory;
	}
}
