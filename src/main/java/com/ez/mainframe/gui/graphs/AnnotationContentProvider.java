/*
 * Narrows the parent tree provider to annotated nodes. A leaf graph member is shown only when its
 * "annotation" attribute reads true, while members that hold a child graph, and non-graph keys,
 * keep the parent's handling. The parent's tree building skips keys whose getGIE returns null and
 * drops keys left with no children, so unannotated branches disappear. It also turns on export and
 * is not the default provider.
 */
package com.ez.mainframe.gui.graphs;

import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;
import com.tomsawyer.graph.TSGraphMember;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A content provider that displays the inner graph nodes having associated the annotation
 */
public class AnnotationContentProvider extends ContentProvider {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Constructor taking the mouseAction hook
	 * 
	 * @param mouseActionsHook the hook
	 */
	public AnnotationContentProvider(MouseActionsHook mouseActionsHook) {
		super(mouseActionsHook);
		// Export is enabled for this provider, unlike the parent's default of false.
		hasExport = true;
	}

	@Override
	protected GraphInnerElement getGIE(Object element) {
		GraphInnerElement ret = null;
		if (element instanceof TSGraphMember) {
			TSGraphMember node = (TSGraphMember) element;
			// Members that hold a child graph are kept whatever their annotation, so they can
			// still group annotated children.
			if (node.getChildGraph() != null) {
				ret = super.getGIE(node);
			}
			else {
				String ann = (String) node.getAttributeValue("annotation");
				// Boolean.valueOf treats null and any text other than "true" (case ignored) as
				// false, so an unset attribute hides the node; "TRUE" shows it, "yes" hides it.
				if (Boolean.valueOf(ann)) {
					ret = super.getGIE(element);
				}
			}
		}
		else {
			// Non-graph elements, such as String keys, are always converted.
			ret = super.getGIE(element);
		}
		return ret;
	}

	@Override
	public String getToolbarName() {
		return Messages.getString(AnnotationContentProvider.class, "toolbar.button.tooltip");
	}

	@Override
	public boolean isDefault() {
		// Returns false, where the parent returns true.
		return false;
	}

	@Override
	public ImageDescriptor getToolbarImage() {
		return Activator.getImageDescriptor("icons/find.gif");
	}

}
