package com.ez.workspace.analysis.graph.model;

import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The state shared by inventory trees: the mouse hook, the input tree and the toolbar image.
 */
public abstract class StructureContentProviderAdapter implements StructureContentProvider {

	protected static final Object[] EMPTY_ARRAY = new Object[0];

	protected MouseActionsHook mouseActionsHook;

	protected Map<?, ?> inputTree;

	protected ImageDescriptor toolbarImage;
}
