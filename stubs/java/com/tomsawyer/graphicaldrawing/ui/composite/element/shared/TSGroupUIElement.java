// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * A UI element made of other elements, drawn one over the other.
 */
public class TSGroupUIElement extends TSUIElement {

	private final List<TSUIElement> elements = new ArrayList<>();

	public void addElement(TSUIElement element) {
		elements.add(element);
	}
}
