// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Font;

/**
 * A font of the drawing.
 */
public class TSEFont {

	private final Font font;

	public TSEFont(Font font) {
		this.font = font;
	}
}
