package com.ez.internal.utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The values of a fixed-size tuple; tuples of the same class are equal when their values are
 * (arrays compared by content).
 */
abstract class Tuple implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object[] values;

	Tuple(Object... values) {
		this.values = values;
	}

	@SuppressWarnings("unchecked")
	<T> T get(int i) {
		return (T) values[i];
	}

	void set(int i, Object value) {
		values[i] = value;
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(values);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Arrays.deepEquals(values, ((Tuple) obj).values);
	}

	@Override
	public String toString() {
		return Arrays.deepToString(values);
	}
}
