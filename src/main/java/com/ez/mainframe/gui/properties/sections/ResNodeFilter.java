package com.ez.mainframe.gui.properties.sections;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import org.eclipse.jface.viewers.IFilter;

/**
 * Shows a property section for the selected EZEntityIDs whose EZSourceMainframeNodeIdSg carries a
 * node of the kind the section reads (the filter of its propertySection in plugin.xml).
 */
public abstract class ResNodeFilter implements IFilter {

	private final Class<?> nodeKind;

	protected ResNodeFilter(Class<?> nodeKind) {
		this.nodeKind = nodeKind;
	}

	@Override
	public boolean select(Object toTest) {
		EZSourceMainframeNodeIdSg sg = toTest instanceof EZEntityID
				? ((EZEntityID) toTest).getSegment(EZSourceMainframeNodeIdSg.class)
				: null;
		return sg != null && nodeKind.isInstance(sg.getResNode());
	}
}
