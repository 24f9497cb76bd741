/*
 * Holds four values in a Tuple; equality compares class and values by content.
 */
package com.ez.internal.utils;

/**
 * Four values.
 */
public class Quartet<A, B, C, D> extends Tuple {

	private static final long serialVersionUID = 1L;

	public Quartet(A first, B second, C third, D fourth) {
		// Values keep this order; getters read positions 0 to 3.
		super(first, second, third, fourth);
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

	public D getFourth() {
		return get(3);
	}
}
