package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSGraphMember;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An element of a graph's inventory tree: a name, the graph member it stands for (if any) and its
 * children.
 */
public class GraphInnerElement implements Model {

	private String name;
	private final TSGraphMember node;
	private Object parent;
	private final List<GraphInnerElement> elems = new ArrayList<>();

	/** Creates a root element. */
	public GraphInnerElement() {
		this(null, null);
	}

	/**
	 * @param name the shown name
	 * @param node the graph member, or null for a group
	 */
	public GraphInnerElement(String name, TSGraphMember node) {
		this.name = name;
		this.node = node;
	}

	/**
	 * @return the children, which callers may remove from
	 */
	public Collection<GraphInnerElement> getElems() {
		return elems;
	}

	public void addElem(GraphInnerElement elem) {
		elem.parent = this;
		elems.add(elem);
	}

	/**
	 * @return the graph member the element stands for, or null for a group
	 */
	public TSGraphMember getNode() {
		return node;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object getParent() {
		return parent;
	}

	@Override
	public String toString() {
		return name;
	}
}
