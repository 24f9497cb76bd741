/*
 * Puts an overlay icon on result elements in a viewer when their "acceptAnn" property is true and
 * they carry an annotation. The annotation flag is read from the element's cached "annotation"
 * property, or asked of an AnnotationPartStateManager when that property is missing. The manager
 * comes from setAnnManager or, lazily, from the decoration context on the first decorate call. All
 * the work happens in the lightweight decorate path; the ILabelDecorator methods return null and
 * the listener methods do nothing.
 */
package com.ez.mainframe.gui.annotatedresults;

import com.ez.mainframe.gui.internal.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Label decorator for AR; draws ann icon over the ARElts
 * 
 */
public class AnnotationUsagesDecorator implements ILightweightLabelDecorator, ILabelDecorator {

	/** Copyright statement. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(AnnotationUsagesDecorator.class);

	/**
	 * Overlay descriptor, loaded once in the constructor and reused for every decorated element.
	 */
	ImageDescriptor desc = null;
	/**
	 * Once set, it is kept; decorate only looks in the decoration context while this is still
	 * null, so a manager given to setAnnManager first takes precedence over the context property.
	 */
	AnnotationPartStateManager annManager = null;

	public AnnotationUsagesDecorator() {
		desc = Activator.getImageDescriptor("icons/ann_overlay.gif");
	}

	@Override
	public void decorate(final Object element, final IDecoration decoration) {
		// Lazy lookup: the first decorate call with no manager reads the "annManager" property of
		// the decoration context and caches it for later calls.
		annManager = annManager == null ? (AnnotationPartStateManager) decoration.getDecorationContext().getProperty("annManager") : annManager;
		if (element instanceof AbstractResultElement) {
			Boolean acceptAnn = (Boolean) ((AbstractResultElement) element).getProperty("acceptAnn");
			L.trace("{} acceptAnn={}", element, acceptAnn);
			boolean decorate = false;
			if (acceptAnn != null && acceptAnn) {
				Boolean ann = (Boolean) ((AbstractResultElement) element).getProperty("annotation");
				// The fallback result is not stored back on the element, so every decorate call on
				// such an element asks the manager again.
				if (ann == null) { // not calculated yet; compute it here
					L.warn("decorator: ann not yet calculated?! {}", ((AbstractResultElement) element));
					ann = annManager.hasAnn(((AbstractResultElement) element));
				}
				// Both null and false mean the element gets no overlay.
				if (ann != null && ann) {
					decorate = true;
				}
				L.trace("{} hasAnn={}", element, ann);
			}
			if (decorate) {
				decoration.addOverlay(desc);
			}
		}
	}

	@Override
	public void addListener(final ILabelProviderListener listener) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean isLabelProperty(final Object element, final String property) {

		// Returning false means that a property change on an element never makes the viewer redo
		// the decoration.
		return false;
	}

	@Override
	public void removeListener(final ILabelProviderListener listener) {

	}

	@Override
	public Image decorateImage(final Image image, final Object element) {

		// Under the ILabelDecorator contract, null leaves the image unchanged; overlays come only
		// from decorate.
		return null;
	}

	@Override
	public String decorateText(final String text, final Object element) {

		// Null leaves the label text unchanged.
		return null;
	}

	/**
	 * Replaces any manager cached earlier, including one taken from a decoration context.
	 */
	public void setAnnManager(final AnnotationPartStateManager annStateManager) {
		annManager = annStateManager;

	}

}
