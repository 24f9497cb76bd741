package com.ez.mainframe.gui.graphs;

import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.model.Model;
import com.ez.workspace.analysis.graph.model.StructureContentProviderAdapter;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;
import com.tomsawyer.graph.TSGraphMember;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 *Custom content provider for displaying the inner graphs of a node as a tree
 * 
 */
public class ContentProvider extends StructureContentProviderAdapter {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/** 
	 * flag telling whether export is allowed
	 */
	protected boolean hasExport = false; 
	
	private boolean current = false;
	
	/** 
	 * Constructor taking the mouse actions hook
	 * @param mouseActionsHook the hook */
	public ContentProvider(MouseActionsHook mouseActionsHook) {
		this.mouseActionsHook = mouseActionsHook;
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof GraphInnerElement) {
			GraphInnerElement elm = (GraphInnerElement) parentElement;
			return elm.getElems().toArray();
		}
		return EMPTY_ARRAY;
	}

	public Object getParent(Object element) {
		if (element instanceof Model) {
			return ((Model) element).getParent();
		}
		return null;
	}

	/**
	 * Builds the full child array just to test its length.
	 */
	public boolean hasChildren(Object element) {
		if (this.getChildren(element).length > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The input element is handled like a parent, so the roots are the children of the given
	 * GraphInnerElement.
	 */
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	/**
	 * A fresh tree is built from inputTree on every call. The result is null when no input tree is
	 * set.
	 */
	public Object getInputTree() {
		Object result = null;
		if (inputTree != null) {
			result = initialize(new GraphInnerElement(), inputTree);
		}

		return result;
	}

	/**
	 * Extracts the names corresponding to the elements being displayed in tree<br>
	 * The names are computed from informed map<br>
	 * 
	 * @param root 
	 * 			the root element toward the tree attach all statements having that parent
	 * @param map
	 * 			the map with elements
	 * 			
	 * @return 
	 * 			the tree
	 */
	@SuppressWarnings("unchecked")
	private GraphInnerElement initialize(GraphInnerElement root, Map map) {
		
		// Each key accepted by getGIE becomes an element under root. A Collection value adds leaf
		// children, while a Map value is walked recursively.
		GraphInnerElement gie = null;
		for (Object key : map.keySet()) {
			gie = getGIE(key);
			if (gie == null) {
				continue;
			}
			root.addElem(gie);
			Object value = map.get(key);
			if (value != null) {
				if (value instanceof Collection) {
					Collection elemSet = (Collection) value;
					Iterator it = elemSet.iterator();
					while (it.hasNext()) {
						Object child = it.next();
						GraphInnerElement gieChild = getGIE(child);
						if (gieChild != null) {
							gie.addElem(gieChild);
						}
					}
				}
				else if (value instanceof Map) {
					// Nested maps must be HashMap instances, because of this cast.
					Map elemMap = (HashMap) value;
					initialize(gie, elemMap);
				}
			}
			// A key whose value is null, of another type, or has all its children filtered out
			// leaves an empty element, which is removed. Otherwise the name gets its child count,
			// e.g. node "A" with 3 accepted children shows as "A(3)".
			if (gie.getElems().size() == 0) {
				root.getElems().remove(gie);
			}
			else {
				//adding the count of children to the name
				annotateName(gie);
			}
		}
		return root;
	}
	
	/**
	 * Returns the UI representation of the informed object
	 * 
	 * @param element the object
	 * 
	 * @return the UI
	 */
	protected GraphInnerElement getGIE(Object element) {
		// An element is made for any object; its name is null unless the object is a String or a
		// TSGraphMember.
		String name = computeName(element);
		TSGraphMember node = null;
		if (element instanceof TSGraphMember) {
			node = (TSGraphMember) element; 
		}
		return new GraphInnerElement(name, node);
	}

	/**
	 * Based of object type returns the name 
	 * 
	 * @param element the element
	 * 
	 * @return the name
	 */
	protected String computeName(Object element) {
		String name = null;
		TSGraphMember node = null;
		if (element instanceof String) {
			name = element.toString();
		}
		else if (element instanceof TSGraphMember) {
			node = (TSGraphMember) element;
			// The inventory tag, when present, overrides the node's text.
			if (node.hasAttribute("TAG_VISIBLE_ONLY_GRAPHINVENTORY")) {
				name = (String) node.getAttributeValue("TAG_VISIBLE_ONLY_GRAPHINVENTORY");
			}
			else {
				name = node.getText();
			}
		}
		return name;
	}

	/**
	 * Calculates the child count and adds to initial name
	 * @param elem the element
	 */
	protected void annotateName(GraphInnerElement elem) {
		if (elem != null && elem.getElems() != null) {
			String name = elem.getName() == null ? "" : elem.getName();
			// "Programs" with 4 children becomes "Programs(4)"; a null name gives "(4)".
			elem.setName(name.concat(new StringBuilder("(").append(elem.getElems().size()).append(")").toString()));
		}
	}

	public MouseActionsHook getMouseActionsHook() {
		return mouseActionsHook;
	}

	public void setInputTree(Map map) {
		inputTree = map;
	}

	/**
	 * Sets the flag that indicates if export is allowed
	 * 
	 * @param hasExport the flag value
	 */
	public void setHasExport(boolean hasExport) {
		this.hasExport = hasExport;
	}
	
	public boolean hasExport() {
		return hasExport;
	}
	
	public String getToolbarName() {
		return Messages.getString(ContentProvider.class, "toolbar.button.tooltip");
	}
	
	/**
	 * Sets the toolbar image
	 * 
	 * @param toolbarImage the image descriptor
	 */
	public void setToolbarImage(ImageDescriptor toolbarImage) {
		this.toolbarImage = toolbarImage;
	}
	
	public boolean isDefault() {
		return true;
	}
	
	public boolean isCurrent() {
		return current;
	}
	
	public void setCurrent(boolean isCurrent) {
		current = isCurrent;
	}
	
	public ImageDescriptor getToolbarImage() {
		return toolbarImage != null ? toolbarImage : Activator.getImageDescriptor("icons/sortByType.png");
	}

}
