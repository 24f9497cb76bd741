package com.ez.mainframe.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A statement type of the repository (for example CALL or READ), identified by its id.
 */
public class StmtType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer id;
	private final String name;

	public StmtType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof StmtType && Objects.equals(id, ((StmtType) obj).id);
	}

	@Override
	public String toString() {
		return name;
	}
}
