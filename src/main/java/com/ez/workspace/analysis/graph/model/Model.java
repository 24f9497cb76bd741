package com.ez.workspace.analysis.graph.model;

/**
 * An element of a graph's inventory tree that knows its parent.
 */
public interface Model {

	Object getParent();
}
