/*
 * Builds a Tom Sawyer graph of dataset data flow. It starts with one node for each input dataset,
 * then walks breadth-first through the analysis results. In those results each dataset name maps
 * to InfoData records whose name2 is a downstream dataset. A local name-to-node map gives each
 * dataset name one node per call, a visited set stops cycles from being expanded again, and an
 * edge is only added when the same source-to-destination edge does not exist yet. The graph
 * manager can carry legend sets, which are filled with the node and edge kinds used. A
 * caller-supplied inventory map groups the nodes by category.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.workspace.analysis.graph.EZNodeBuilder;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSOvalUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeTextUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSSwitchUIElement;
import com.tomsawyer.util.shared.TSProperty;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Builds the graph for the designated input dataset
 * 
 * 
 */
@Deprecated
public class DatasetGraphBuilder {
	/** Copyright statement. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(DatasetGraphBuilder.class);

	/**
	 * Attribute name that the style in createUI references as "<Text_Color>".
	 */
	private static final String TEXT_COLOR = "Text_Color";

	/**
	 * Attribute name set on every node and referenced as "<Fill_Color>" in the createUI style.
	 */
	private static final String FILL_COLOR = "Fill_Color";

	/**
	 * Builder used for every node; it is configured with resizability 3 and the "rrect" shape.
	 */
	private TSNodeBuilder nodeBuilder;

	private TSEGraphManager gmanager;

	/**
	 * Callback run after the input nodes are seeded and again after each outgoing record is
	 * handled.
	 */
	private Runnable stopCode;

	/**
	 * Creates its own manager and wires this node builder into it.
	 */
	public DatasetGraphBuilder(final Runnable stopCode) {
		nodeBuilder = new EZNodeBuilder();
		nodeBuilder.setResizability(3);
		nodeBuilder.setShape(TSPolygonShape.getInstance("rrect"));
		gmanager = new TSEGraphManager();
		gmanager.setNodeBuilder(nodeBuilder);
		this.stopCode = stopCode;
	}

	/**
	 * Reuses the caller's manager and its node builder but reconfigures that builder, so other
	 * users of the manager see the new shape and resizability.
	 */
	public DatasetGraphBuilder(final Runnable stopCode, final TSEGraphManager gmanager) {
		this.stopCode = stopCode;
		this.gmanager = gmanager;
		nodeBuilder = gmanager.getNodeBuilder();
		nodeBuilder.setResizability(3);
		nodeBuilder.setShape(TSPolygonShape.getInstance("rrect"));
	}

	/**
	 * Fill graph for input dataset
	 * 
	 * @param input the selected input dataset
	 * @param rez the result of the analysis
	 * @param graph the graph that needs to be filled; a new one is added if null
	 * @param pmonitor progress monitor
	 * @return true if the input has any data flow
	 */
	public boolean fillTSGraph(final VSAMInput input, final Map<String, Iterable<InfoData>> rez, final TSEGraph graph, final IProgressMonitor pmonitor) {
		// Wraps the single input in a list; passing a null inventory skips category registration.
		ArrayList<VSAMInput> singList = new ArrayList<VSAMInput>() {
			{
				add(input);
			}
		};
		return fillTSGraph(singList, rez, graph, null, pmonitor);
	}

	/**
	 * Fill graph for the given input datasets
	 * 
	 * @param inputNames
	 * @param rez
	 * @param graph
	 * @param inventoryNodes
	 *            if provided, it registers each node to a specific category
	 * @param pmonitor
	 * @return true if any input has data flow
	 */
	public boolean fillTSGraph(final Collection<VSAMInput> inputNames, final Map<String, Iterable<InfoData>> rez, TSEGraph graph, final Map<String, Set<TSENode>> inventoryNodes, final IProgressMonitor pmonitor) {

		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.subTask(Messages.getString(DatasetGraphBuilder.class, "createGraph.subtask"));

		if (graph == null) {
			L.debug("no graph; add a new one");
			// The parameter is reassigned, so every node and edge below goes into the new graph.
			graph = (TSEGraph) gmanager.addGraph();
		}

		TSEEdge edge = null;
		TSENode sourceNode = null;
		TSENode destNode = null;
		// Keyed by dataset name, so a name met again reuses its node instead of adding a
		// duplicate.
		Map<String, TSENode> allNodes = new HashMap<String, TSENode>();
		// FIFO queue: names are removed from the front and added at the end, which makes the walk
		// breadth-first.
		List<String> toExpand = new LinkedList<String>();
		Set<String> visited = new HashSet<String>();
		TSENode node = null;

		// Optional manager attributes; when they are absent (null), legend bookkeeping is skipped.
		@SuppressWarnings("unchecked")
		Set<DSFlowNodeLegendInfo> nodeTypesSetForLegend = (Set<DSFlowNodeLegendInfo>) gmanager.getAttributeValue("node types set for legend");
		@SuppressWarnings("unchecked")
		Set<DSFlowEdgeLegendInfo> edgeTypesSetForLegend = (Set<DSFlowEdgeLegendInfo>) gmanager.getAttributeValue("edge types set for legend");

		// Every node, whether input or discovered, is registered under this one category.
		final String category = DSFlowNodeLegendInfo.DATASET.getLegendLabel();

		for (VSAMInput vsamInput : inputNames) {
			final String iName = vsamInput.getListableName();
			final String iMemberName = vsamInput.getMemberName();
			final Integer iGenerationNumber = vsamInput.getGenerationNumber();
			node = nodeBuilder.addNode(graph);
			node.setAttribute(FILL_COLOR, DSFlowNodeLegendInfo.INPUT_DATASET.getTSEColor());
			node.setName(iName);
			node.setAttribute("drawing", "roundtext");
			node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", true);

			setPropertiesViewer(node, iName, iMemberName, iGenerationNumber, ResultElementType.DATASET.getDisplayName());

			createApplicableInputType(node, iName, vsamInput.getResourceID());
			allNodes.put(iName, node);

			register(inventoryNodes, category, node);

			toExpand.add(iName);
		}

		if (nodeTypesSetForLegend != null) {
			nodeTypesSetForLegend.add(DSFlowNodeLegendInfo.INPUT_DATASET);
		}

		stopCode.run();

		boolean hasGraph = false;
		// Example: input A has records pointing to B and C, and B has a record pointing to C. The
		// queue goes [A], then [B, C], then [C, C]. C is expanded once, and the edges are A->B,
		// A->C and B->C.
		while (!toExpand.isEmpty()) {
			String nodeName = toExpand.remove(0);

			// A name can be queued several times before it is first taken off the queue; this
			// check makes sure it is expanded only once.
			if (visited.contains(nodeName)) {
				continue;
			}

			if (allNodes.containsKey(nodeName)) {
				sourceNode = allNodes.get(nodeName);
			} else {
				sourceNode = nodeBuilder.addNode(graph);
				sourceNode.setAttribute(FILL_COLOR, DSFlowNodeLegendInfo.DATASET.getTSEColor());
				sourceNode.setName(nodeName);
				sourceNode.setAttribute("drawing", "roundtext");
				allNodes.put(nodeName, sourceNode);

				register(inventoryNodes, category, sourceNode);

				if (nodeTypesSetForLegend != null) {
					nodeTypesSetForLegend.add(DSFlowNodeLegendInfo.DATASET);
				}
			}

			visited.add(nodeName);

			// rez must be a PersistentMap or this cast throws. A name with no records stays in the
			// graph as a node with no outgoing edges.
			boolean isLeaf = !((PersistentMap) rez).hasValues(nodeName);
			if (isLeaf) {
				continue;
			}
			// Set as soon as any dataset, input or downstream, has at least one record.
			hasGraph = true;

			Iterable<InfoData> infoList = rez.get(nodeName);
			String dest;
			for (InfoData info : infoList) {
				Direction direction = info.direction;
				dest = info.name2;

				if (allNodes.containsKey(dest)) {
					destNode = allNodes.get(dest);
				} else {
					destNode = nodeBuilder.addNode(graph);
					destNode.setName(dest);
					destNode.setAttribute(FILL_COLOR, DSFlowNodeLegendInfo.DATASET.getTSEColor());
					destNode.setAttribute("drawing", "roundtext");
					// New downstream nodes take their resource id from id2; a non-numeric id2
					// throws NumberFormatException.
					createApplicableInputType(destNode, dest, Integer.parseInt(info.id2));

					allNodes.put(dest, destNode);

					register(inventoryNodes, category, destNode);

					if (nodeTypesSetForLegend != null) {
						nodeTypesSetForLegend.add(DSFlowNodeLegendInfo.DATASET);
					}
				}

				// May queue a name that is already waiting; the visited check above removes the
				// duplicates.
				if (!visited.contains(dest)) {
					toExpand.add(dest);
				}

				// Several records between the same pair of datasets produce only one edge.
				if (edgeAlreadyDrawn(destNode, sourceNode) == false) {

					edge = (TSEEdge) gmanager.addEdge(sourceNode, destNode);
					edge.setAttribute("Color", DSFlowEdgeLegendInfo.DATA_FLOW.getTSEColor());

					if (edgeTypesSetForLegend != null) {
						edgeTypesSetForLegend.add(DSFlowEdgeLegendInfo.DATA_FLOW);
					}
				}

				stopCode.run();
			}
		}
		// Only the local bookkeeping is cleared; the nodes and edges stay in the graph.
		allNodes.clear();
		visited.clear();
		monitor.done();
		return hasGraph;
	}

	/**
	 * Attaches an EZSourceDataset input and the properties viewer data to the node, unless the node already has an input.
	 * 
	 */
	private void createApplicableInputType(final TSENode node, final String dsWithMemberName, final Integer dsId) {
		// The first input attached to a node wins; later calls for the same node change nothing.
		if (node.hasAttribute("APPLICABLE_INPUT")) {
			return;
		}

		EZSourceDataset inputtype = new EZSourceDataset();
		inputtype.addProperty("holds the load modules of the program to be executed in the JCL", Boolean.FALSE);

		// split "NAME(MEMBER)" into dataset and member names
		String dsMemberName = "";
		String dsName = dsWithMemberName;
		// Example: "A.B(MEM1)" gives the name "A.B" and the member "MEM1". Using lastIndexOf means
		// "A(X)(Y)" gives "A(X)" and "Y". A name with no trailing ")", or one that starts with
		// "(", is kept whole with an empty member.
		if (dsWithMemberName.endsWith(")") && dsWithMemberName.indexOf("(") > 0) {
			int lastIndexOf = dsWithMemberName.lastIndexOf("(");
			dsName = dsWithMemberName.substring(0, lastIndexOf);
			dsMemberName = dsWithMemberName.substring(lastIndexOf + 1, dsWithMemberName.length() - 1);
		}

		inputtype.setName(dsName);

		// The entity id holds one segment, marked incomplete, built from the name, resource id and
		// member, with no generation number.
		EZEntityID entID = new EZEntityID();
		inputtype.setEntID(entID);

		Integer genNumber = null;
		EZSourceDatasetIDSg sg = new EZSourceDatasetIDSg(dsName, dsId, dsMemberName, genNumber);
		sg.setIncompleteSegment(true);
		entID.addSegment(sg);
		inputtype.addProperty("mainframe resource id sg", sg);

		node.setAttribute("APPLICABLE_INPUT", inputtype);
		node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", true);

		// Replaces the node's properties viewer data with the split name and member and a null
		// generation number.
		setPropertiesViewer(node, dsName, dsMemberName, genNumber, ResultElementType.DATASET.toString());
	}

	/**
	 * @return true if the edge is already drawn
	 * @param nodeDest
	 * @param nodeSrc
	 */
	private boolean edgeAlreadyDrawn(final TSENode nodeDest, final TSENode nodeSrc) {

		boolean edgeAlreadyDraw = false;
		// Only the destination's incoming edges are checked, so direction matters: an existing
		// B->A edge does not stop an A->B edge from being added.
		List<TSEEdge> edges = nodeDest.inEdges();
		for (TSEEdge e : edges) {
			if (e.getSourceNode().equals(nodeSrc)) {
				edgeAlreadyDraw = true;
				break;
			}
		}

		return edgeAlreadyDraw;
	}

	/**
	 * Composite node UI that switches on the node's "drawing" attribute. "roundtext" draws a
	 * filled shape with text, whose colors come from the node's Fill_Color and Text_Color
	 * attributes; "guguloi" draws an oval.
	 */
	private void createUI(final TSNodeBuilder nodeBuilder) {
		TSCompositeNodeUI nodeUI = new TSCompositeNodeUI();
		TSGroupUIElement rootElement = new TSGroupUIElement();
		nodeUI.setRootElement(rootElement);

		// text start
		TSGroupUIElement textGrElement = new TSGroupUIElement();
		TSShapeUIElement shapeElement = new TSShapeUIElement();
		textGrElement.addElement(shapeElement);

		nodeUI.getStyle().setProperty(shapeElement, "TIGHT_WIDTH", new Double(20));
		nodeUI.getStyle().setProperty(shapeElement, "TIGHT_HEIGHT", new Double(20));
		nodeUI.getStyle().setProperty(shapeElement, "FILL_COLOR", "<" + FILL_COLOR + ">");
		nodeUI.getStyle().setProperty(shapeElement, "LINE_WIDTH", 0.01);

		TSShapeTextUIElement textElement = new TSShapeTextUIElement();
		textElement.setProperty(new TSProperty("text", "$tag()"));
		nodeUI.getStyle().setProperty(textElement, "TEXT_COLOR", "<" + TEXT_COLOR + ">");
		nodeUI.getStyle().setProperty(textElement, "TEXT_FONT", new TSEFont(new Font("SansSerif", Font.PLAIN, 16)));
		// With truncation off, long dataset names are drawn in full.
		nodeUI.getStyle().setProperty(textElement, "TEXT_TRUNCATION_ENABLED", Boolean.FALSE);
		textGrElement.addElement(textElement);

		// end text

		TSSwitchUIElement switchElementType = new TSSwitchUIElement();
		switchElementType.setFunction("$valueOf(drawing)");
		switchElementType.addChild("roundtext", textGrElement);

		TSOvalUIElement oval = new TSOvalUIElement(); // used for guguloi

		switchElementType.addChild("guguloi", oval);
		rootElement.addElement(switchElementType);

		nodeBuilder.setNodeUI(nodeUI);
	}

	public TSEGraphManager getGraphManager() {
		return gmanager;
	}

	/**
	 * Also clears a manager that was passed in by the caller.
	 */
	public void clear() {
		gmanager.clear();
	}

	/**
	 * Disposes the manager even when it was supplied by the caller.
	 */
	public void dispose() {
		gmanager.dispose();
	}

	// ----------------------------------------
	// UTILS
	// ----------------------------------------

	private void register(final Map<String, Set<TSENode>> map, final String inventoryCategory, final TSENode tsNode) {
		// A null map turns inventory registration off.
		if (map == null) {
			return;
		}
		Set<TSENode> nodes = map.get(inventoryCategory);
		// A set is created the first time a category is seen; because it is a HashSet, a node
		// registered twice appears once.
		if (nodes == null) {
			nodes = new HashSet<TSENode>();
			map.put(inventoryCategory, nodes);
		}
		nodes.add(tsNode);
	}

	private void setPropertiesViewer(final TSENode resourceNode, final String resourceName, final String resMemberName, final Integer resGenerationNumber, final String resourceType) {
		// Overwrites any earlier "Node_Mainframe" value on the node.
		resourceNode.setAttribute("Node_Mainframe", new DatasetNode(resourceName, resMemberName, resGenerationNumber, resourceType));
	}

}
