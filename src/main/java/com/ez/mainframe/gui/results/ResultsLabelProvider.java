/*
 * Gives each element of the results tree its text, the element's String.valueOf, and gives a
 * resource element the icon of its type. Icons are created through a local resource manager
 * layered on JFace's shared resources and are released together when the provider is disposed.
 */
package com.ez.mainframe.gui.results;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the Mainframe Results view: the element's name and, for a resource, the icon of its type.
 */
public class ResultsLabelProvider extends LabelProvider implements IStyledLabelProvider {

	private final ResourceManager images = new LocalResourceManager(JFaceResources.getResources());

	@Override
	public StyledString getStyledText(Object element) {
		return new StyledString(String.valueOf(element));
	}

	@Override
	public Image getImage(Object element) {
		ImageDescriptor icon = element instanceof ResourceElement ? ((ResourceElement) element).getImageDescriptor() : null;
		// images.create is never paired with a destroy, so every icon stays allocated until
		// dispose releases the whole manager; an element with no type code gets no image.
		return icon == null ? null : images.create(icon);
	}

	@Override
	public void dispose() {
		images.dispose();
		super.dispose();
	}
}
