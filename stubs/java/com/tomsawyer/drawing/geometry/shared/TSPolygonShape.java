// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.drawing.geometry.shared;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A node outline, shared by name (such as "rrect", the rounded rectangle).
 */
public class TSPolygonShape {

	private static final Map<String, TSPolygonShape> SHAPES = new ConcurrentHashMap<>();

	private final String name;

	private TSPolygonShape(String name) {
		this.name = name;
	}

	/** @return the one shape of that name */
	public static TSPolygonShape getInstance(String name) {
		return SHAPES.computeIfAbsent(name, TSPolygonShape::new);
	}
}
