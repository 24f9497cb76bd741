// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.util.shared;

/**
 * A named value.
 */
public class TSProperty {

	private final String name;

	private final Object value;

	public TSProperty(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
