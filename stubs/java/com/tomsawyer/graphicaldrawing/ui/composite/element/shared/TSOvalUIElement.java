// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/**
 * A UI element drawing an oval.
 */
public class TSOvalUIElement extends TSUIElement {
}
