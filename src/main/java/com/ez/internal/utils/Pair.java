/*
 * Holds two values in a Tuple, so pairs with content-equal values are equal.
 */
package com.ez.internal.utils;

/**
 * Two values.
 */
public class Pair<A, B> extends Tuple {

	private static final long serialVersionUID = 1L;

	public Pair(A first, B second) {
		super(first, second);
	}

	public A getFirst() {
		return get(0);
	}

	public B getSecond() {
		return get(1);
	}
}
