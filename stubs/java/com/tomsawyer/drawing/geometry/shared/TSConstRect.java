// Stands in for the commercial graph library: graph data only, no layout and no drawing.
package com.tomsawyer.drawing.geometry.shared;

/**
 * A rectangle that does not change.
 */
public class TSConstRect {

	private final double left;
	private final double bottom;
	private final double right;
	private final double top;

	public TSConstRect(double left, double bottom, double right, double top) {
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
	}
}
