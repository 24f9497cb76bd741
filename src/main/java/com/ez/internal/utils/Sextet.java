/*
 * Holds six values in a Tuple whose setters overwrite its array, so a Sextet used as a map key or
 * set element must not change afterwards.
 */
package com.ez.internal.utils;

/**
 * Six values that can be changed after creation.
 */
public class Sextet<A, B, C, D, E, F> extends Tuple {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts all six values as null, to be filled through the setters.
	 */
	public Sextet() {
		this(null, null, null, null, null, null);
	}

	public Sextet(A first, B second, C third, D fourth, E fifth, F sixth) {
		super(first, second, third, fourth, fifth, sixth);
	}

	public A getFirst() {
		return get(0);
	}

	public void setFirst(A first) {
		set(0, first);
	}

	public B getSecond() {
		return get(1);
	}

	public void setSecond(B second) {
		set(1, second);
	}

	public C getThird() {
		return get(2);
	}

	public void setThird(C third) {
		set(2, third);
	}

	public D getFourth() {
		return get(3);
	}

	public void setFourth(D fourth) {
		set(3, fourth);
	}

	public E getFifth() {
		return get(4);
	}

	public void setFifth(E fifth) {
		set(4, fifth);
	}

	public F getSixth() {
		return get(5);
	}

	public void setSixth(F sixth) {
		set(5, sixth);
	}
}
