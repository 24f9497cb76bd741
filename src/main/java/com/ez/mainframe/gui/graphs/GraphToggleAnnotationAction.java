package com.ez.mainframe.gui.graphs;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.results.ToggleAnnotationAction;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.tomsawyer.graph.TSGraphMember;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Toggle Annotation on the members of a graph in the Mainframe Graph view: the annotation of each
 * selected node that stands for a program, job or dataset of a project (its APPLICABLE_INPUT) is
 * added or removed, and the graph's {@link AnnotationPartStateManager} marks the node on the event.
 */
public class GraphToggleAnnotationAction extends ToggleAnnotationAction {

	public GraphToggleAnnotationAction(ISelectionProvider selectionProvider) {
		super(selectionProvider);
	}

	@Override
	protected Map<EZEntityID, Boolean> selectedStates() {
		Map<EZEntityID, Boolean> states = new HashMap<>();
		for (Object element : ((IStructuredSelection) selectionProvider.getSelection()).toList()) {
			TSGraphMember node = ((GraphInnerElement) element).getNode();
			Object input = node == null ? null : node.getAttributeValue(AbstractAnalysisGraphModel.APPLICABLE_INPUT);
			if (input instanceof EZObjectType && EZAnnotationDbManager.isAnnotatable(((EZObjectType) input).getEntID())) {
				states.put(((EZObjectType) input).getEntID(), !Boolean.parseBoolean((String) node.getAttributeValue("annotation")));
			}
		}
		return states;
	}
}
