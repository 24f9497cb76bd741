package com.ez.mainframe.gui.graphs;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.projects.info.AnnotationsDbCheckerService;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Superclass for models that needs to hold the annotations as restrictions 
 * 
 */
public class AnnotatedGraphModel extends AbstractAnalysisGraphModel {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/** class logger */
	private static final Logger L = LoggerFactory.getLogger(AnnotatedGraphModel.class);

	/**
	 * A graph attribute key. A project child graph carrying it is treated as a mainframe graph by
	 * prepareInputs.
	 */
	public static final String MF_PROJECT_ID_SG = "MAINFRAME_PROJECT_ID_SG";

	/** key of the map of project names vs project nodes */
	public static final String PROJECTS_TS_MAP_KEY = "Projects_TS_map";
	
	/**
	 * used for synchronizations with the collector for graphs<br>
	 * when is informed it is also used for annotations update for new graphs
	 */	
	protected AnnotationPartStateManager annStateManager;

	
	/**
	 * Sets the informed annotation state manager - can be also null
	 * @param annStateManager the annStateManager to set
	 */
	public void setAnnotationsManager(AnnotationPartStateManager annStateManager) {
		this.annStateManager = annStateManager;
	}

	/**
	 * Marks with "annotation"="true" each candidate node whose input has annotations, and adds the
	 * annotation entry to the legend. Without the checker service or a reachable database, no node
	 * is marked and a warning goes to both the class log and the platform log.
	 */
	protected void findAnnotations(SubMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(AnnotatedGraphModel.class, "finding.annotations.task"));
		boolean isAnnDbAvailable = false;
		AnnotationsDbCheckerService srv = ServiceUtils.getService(AnnotationsDbCheckerService.class); 
		if (srv != null) {
			isAnnDbAvailable = srv.isAnnDbAvailable();
		}
		// Nodes are registered with the state manager only when the database is available.
		Map<EZObjectType, TSENode> candidates = prepareInputs(isAnnDbAvailable);
		if (isAnnDbAvailable) { //if connection to db cannot be made, there is a warning displayed in log 
			if (!candidates.isEmpty()) {
				try {
					// Any failure here is logged and swallowed, so the graph is still built, just
					// without annotation marks.
					Set<EZObjectType> annotated = EZAnnotationDbManager.getInstance().haveAnnotations(candidates.keySet(), monitor);
					if (annotated != null && !annotated.isEmpty()) {
						for (EZObjectType input : annotated) {
							// The map keeps one node per input: if two nodes share an input, only
							// the last one put is marked here.
							TSENode n = candidates.remove(input);
							n.setAttribute("annotation", "true");
							restrictionTypesSetForLegend.add(GraphRestrictionsLegendInfo.ANNOTATION);
						}
					}		
				} catch (Exception e) {
					L.error("error finding annotations", e);
				}
				candidates.clear();
				candidates = null;
			}
		} else { //warning in logs: db connection is missing
			L.warn("annotations database cannot be reached; nodes in graph will not be annotated");
			LogUtil.log(IStatus.WARNING, EZAnnotationDbManager.NO_ANN_DB_CONNECTION_WARNING_MSG, null, Activator.getDefault().getBundle());
		}
		// Reports all remaining work as done, whichever path was taken.
		monitor.setWorkRemaining(0);
	}

	/**
	 * Returns a map of applicable inputs of nodes (resources) that are annotation candidates
	 * 
	 * @param isAnnDbAvailable 
	 * 
	 * @return the map
	 */
	protected Map<EZObjectType, TSENode> prepareInputs(boolean isAnnDbAvailable) {
		Map<EZObjectType, TSENode> candidates = new HashMap<EZObjectType, TSENode>();
		EZObjectType inpt = null;
		
		/* when projects are present, only the nodes of mainframe project graphs are collected */
		List<TSENode> nodes = new ArrayList<TSENode>();
		// With a project map present, only nodes of child graphs carrying MF_PROJECT_ID_SG are
		// collected. Without one, every node of the main graph is collected.
		@SuppressWarnings("unchecked")
		Map<String, TSENode> prjTSMap =  (Map<String, TSENode>) graphManager.getAttributeValue(PROJECTS_TS_MAP_KEY);
		if (prjTSMap != null) {
			for(String pjName : prjTSMap.keySet()) {
				TSENode prjNode = prjTSMap.get(pjName);
				TSGraph graph = prjNode.getChildGraph();
				EZSourceProjectIDSg sg = (EZSourceProjectIDSg) graph.getAttributeValue(MF_PROJECT_ID_SG);
				if (sg != null) {//this is mainframe project
					nodes.addAll(graph.nodes());
				}
			}
		} else {
			nodes.addAll(graph.nodes());
		}

		TSENode node = null;
		while (!nodes.isEmpty()) {
			node = nodes.remove(0);
			if (!isAnnCandidate(node)) { //do nothing 
				continue;
			}
			// A cached "APPLICABLE_INPUT" attribute takes precedence. getApplicableInputType is
			// the fallback, and nodes with no input are skipped.
			inpt = (EZObjectType) node.getAttributeValue("APPLICABLE_INPUT");
			if (inpt == null) {
				inpt = getApplicableInputType(node);
			}
			if (inpt != null) {
				candidates.put(inpt, node);
				if (isAnnDbAvailable) {
					// annStateManager must be set before this runs whenever the database is
					// available.
					annStateManager.register(inpt.getEntID(), node);
				}
			}
		}
		return candidates;
	}
	
	/**
	 * Checks the node if it is candidate for annotations search
	 * 
	 * @param node the node
	 * 
	 * @return the check result
	 */
	protected boolean isAnnCandidate(TSENode node) {
		// By default every node is a candidate; subclasses narrow this.
		return true;
	}
	
	@Override
	public void dispose() {
		// Only the reference is dropped. The manager is disposed by the job that created it.
		annStateManager = null;
		super.dispose();
	}
}
