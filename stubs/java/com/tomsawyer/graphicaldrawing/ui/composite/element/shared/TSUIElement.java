// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import com.tomsawyer.util.shared.TSProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a composite node UI, with its properties.
 */
public abstract class TSUIElement {

	private final List<TSProperty> properties = new ArrayList<>();

	public void setProperty(TSProperty property) {
		properties.add(property);
	}
}
