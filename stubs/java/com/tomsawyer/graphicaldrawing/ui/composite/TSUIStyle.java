// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The style of a composite node UI: named values for each of its elements.
 */
public class TSUIStyle {

	private final Map<TSUIElement, Map<String, Object>> properties = new HashMap<>();

	public void setProperty(TSUIElement element, String name, Object value) {
		properties.computeIfAbsent(element, e -> new HashMap<>()).put(name, value);
	}
}
