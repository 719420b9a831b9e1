/*
 * Holds two values kept together.
 */
package com.synezo.util;

/**
 * Two values kept together; the fields may be read and set directly.
 */
public class Pair<A, B> {

	/**
	 * Public and not final, so either value may be replaced after construction.
	 */
	public A first;

	public B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
