package com.ez.mainframe.gui.annotatedresults;

import com.ez.mainframe.data.results.ResultElementType;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A node of a results tree: a named resource of a type, with properties and children. Nodes are
 * equal when they have the same class, name and type under equal parents, and sort by name.
 */
public abstract class AbstractResultElement implements Comparable<AbstractResultElement> {

	private static final Comparator<AbstractResultElement> ORDER = Comparator
			.comparing((AbstractResultElement e) -> e.name, String.CASE_INSENSITIVE_ORDER)
			.thenComparing(e -> e.name).thenComparing(e -> String.valueOf(e.type));

	private final String name;
	private final ResultElementType type;
	private AbstractResultElement parent;
	/** read by the label decorators off the UI thread */
	private final Map<String, Object> properties = Collections.synchronizedMap(new HashMap<>());
	private Map<String, AbstractResultElement> children;

	protected AbstractResultElement(String name, ResultElementType type) {
		this.name = name;
		this.type = type;
	}

	public ResultElementType getType() {
		return type;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	/**
	 * @return the children by type and name, or null when none was added
	 */
	public Map<String, AbstractResultElement> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	/**
	 * Adds a child, replacing the child of the same type and name.
	 * 
	 * @param child the child
	 */
	public void addChild(AbstractResultElement child) {
		if (children == null) {
			children = new LinkedHashMap<>();
		}
		child.parent = this;
		children.put(child.type + "/" + child.name, child);
	}

	@Override
	public int compareTo(AbstractResultElement other) {
		return ORDER.compare(this, other);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		AbstractResultElement other = (AbstractResultElement) obj;
		return name.equals(other.name) && Objects.equals(type, other.type) && Objects.equals(parent, other.parent);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, parent);
	}

	@Override
	public String toString() {
		return name;
	}
}
