// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;

/**
 * How a node is drawn: a tree of UI elements and their style.
 */
public class TSCompositeNodeUI {

	private final TSUIStyle style = new TSUIStyle();

	private TSGroupUIElement rootElement;

	public void setRootElement(TSGroupUIElement rootElement) {
		this.rootElement = rootElement;
	}

	public TSUIStyle getStyle() {
		return style;
	}
}
