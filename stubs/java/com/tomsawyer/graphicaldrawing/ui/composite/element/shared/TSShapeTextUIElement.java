// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/**
 * A UI element drawing the text of a node, inside its outline.
 */
public class TSShapeTextUIElement extends TSUIElement {
}
