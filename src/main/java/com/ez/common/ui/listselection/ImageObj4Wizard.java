package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * One type filter of the selection lists: the type, its text and its icon. Each becomes a toggle
 * button that shows or hides the available items of that type.
 */
public class ImageObj4Wizard {

	private final ItemType type;
	private final String text;
	private final ImageDescriptor image;

	public ImageObj4Wizard(ItemType type, String text, ImageDescriptor image) {
		this.type = type;
		this.text = text;
		this.image = image;
	}

	public ImageObj4Wizard(Integer type, String text, ImageDescriptor image) {
		this(new ItemType(type), text, image);
	}

	public ItemType getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public ImageDescriptor getImage() {
		return image;
	}
}
