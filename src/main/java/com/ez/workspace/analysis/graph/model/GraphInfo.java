package com.ez.workspace.analysis.graph.model;

import java.util.Set;

/**
 * What a graph view shows beside a graph: its inventory trees.
 */
public class GraphInfo {

	private Set<StructureContentProvider> contentProviders;

	/** @return the inventory trees, or null when none was set */
	public Set<StructureContentProvider> getContentProviders() {
		return contentProviders;
	}

	public void setContentProviders(Set<StructureContentProvider> contentProviders) {
		this.contentProviders = contentProviders;
	}
}
