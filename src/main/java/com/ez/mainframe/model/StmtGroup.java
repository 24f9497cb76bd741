package com.ez.mainframe.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A group of statement types shown as one node of the statement-type tree. A group either holds
 * types or only subgroups (then its types are null). Its name is also the message key of its
 * label; its parent is the id of the parent group, as text.
 */
public class StmtGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer id;
	private final String name;
	private final String parent;
	private String displayName;
	private Set<StmtType> types;
	private final Set<Integer> subgroups;

	public StmtGroup(Integer id, String name, String parent, Set<StmtType> types, Set<Integer> subgroups) {
		this.id = id;
		this.name = name;
		this.parent = parent;
		this.types = types;
		this.subgroups = subgroups;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Set<StmtType> getTypes() {
		return types;
	}

	/**
	 * @return the ids of the subgroups, or null
	 */
	public Set<Integer> getSubgroups() {
		return subgroups;
	}

	public void addType(StmtType type) {
		if (types == null) {
			types = new HashSet<>();
		}
		types.add(type);
	}

	@Override
	public String toString() {
		return displayName != null ? displayName : name;
	}
}
