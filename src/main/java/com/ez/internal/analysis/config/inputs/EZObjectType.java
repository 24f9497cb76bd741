package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An input of an analysis: the resource's id, its name and named properties. Inputs of the same
 * class with equal ids are equal.
 */
public class EZObjectType {

	private EZEntityID entID;
	private String name;
	private final Map<String, Object> properties = new HashMap<>();

	public EZEntityID getEntID() {
		return entID;
	}

	public void setEntID(EZEntityID entID) {
		this.entID = entID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Objects.equals(entID, ((EZObjectType) obj).entID);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(entID);
	}

	@Override
	public String toString() {
		return name + " " + entID;
	}
}
