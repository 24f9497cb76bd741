package com.ez.workspace.model.segments;

import com.ez.internal.id.EZIDSegment;

/**
 * Id segment that carries a mainframe resource node (a statement's properties, for instance) for
 * the Properties view.
 */
public class EZSourceMainframeNodeIdSg extends EZIDSegment {

	private final Object resNode;

	public EZSourceMainframeNodeIdSg(Object resNode) {
		this.resNode = resNode;
	}

	public Object getResNode() {
		return resNode;
	}

	@Override
	protected Object[] idValues() {
		return new Object[] { resNode };
	}
}
