package com.ez.mainframe.gui.results;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.utils.Utils;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A results element that stands for a resource of a project: its id, which the annotation marks
 * read, and its type code, which gives its icon.
 */
public class ResourceElement extends AbstractResultElement {

	private final EZEntityID entityID;
	private final Integer typeCode;

	/**
	 * @param typeCode the resource's type code (a program type, 22 for a job...), or null for no icon
	 */
	public ResourceElement(String name, ResultElementType type, EZEntityID entityID, Integer typeCode) {
		super(name, type);
		this.entityID = entityID;
		this.typeCode = typeCode;
	}

	public EZEntityID getEntityID() {
		return entityID;
	}

	/**
	 * @return the icon of the type code, or null when there is none
	 */
	public ImageDescriptor getImageDescriptor() {
		return typeCode == null ? null : Utils.getImageDescType(typeCode);
	}
}
