package com.ez.workspace.analysis.graph.model;

import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * An inventory tree of a graph, chosen by its toolbar button in the graph view.
 */
public interface StructureContentProvider extends ITreeContentProvider {

	/** @return the tree built from the input tree, or null when none is set */
	Object getInputTree();

	/** @param inputTree the graph members by group: a collection or a nested map per key */
	void setInputTree(Map<?, ?> inputTree);

	MouseActionsHook getMouseActionsHook();

	/** @return true when the tree may be exported */
	boolean hasExport();

	String getToolbarName();

	ImageDescriptor getToolbarImage();

	/** @return true for the tree shown first */
	boolean isDefault();

	boolean isCurrent();

	void setCurrent(boolean current);
}
