// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Something of a graph that carries named attributes: a graph manager, a graph, a node or an
 * edge.
 */
public abstract class TSGraphObject {

	private final Map<String, Object> attributes = new HashMap<>();

	/** @return the value of the attribute, or null when it is not set */
	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/** Removes every attribute. */
	protected void clearAttributes() {
		attributes.clear();
	}
}
