/*
 * Holds three values in a Tuple; triplets are equal when their values are equal by content.
 */
package com.ez.internal.utils;

/**
 * Three values.
 */
public class Triplet<A, B, C> extends Tuple {

	private static final long serialVersionUID = 1L;

	public Triplet(A first, B second, C third) {
		super(first, second, third);
	}

	public A getFirst() {
		return get(0);
	}

	public B getSecond() {
		return get(1);
	}

	public C getThird() {
		return get(2);
	}
}
