package com.ez.internal.id;

import java.util.Arrays;

/**
 * One part of an {@link EZEntityID}. Two segments are equal when they are of the same class and
 * their identifying values are equal.
 */
public abstract class EZIDSegment {

	/**
	 * @return the values that identify this segment
	 */
	protected abstract Object[] idValues();

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Arrays.equals(idValues(), ((EZIDSegment) obj).idValues());
	}

	@Override
	public int hashCode() {
		return 31 * getClass().getName().hashCode() + Arrays.hashCode(idValues());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + Arrays.toString(idValues());
	}
}
