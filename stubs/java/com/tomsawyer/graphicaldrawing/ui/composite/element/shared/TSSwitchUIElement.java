// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.HashMap;
import java.util.Map;

/**
 * A UI element that shows one of its children, chosen by the value of a function of the node.
 */
public class TSSwitchUIElement extends TSUIElement {

	private String function;

	private final Map<String, TSUIElement> children = new HashMap<>();

	public void setFunction(String function) {
		this.function = function;
	}

	public void addChild(String value, TSUIElement child) {
		children.put(value, child);
	}
}
