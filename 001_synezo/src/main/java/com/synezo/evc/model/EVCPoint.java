/*
 * Holds a mutable, serializable x and y in public fields. The copy constructor, getCopy and
 * setLocation(EVCPoint) copy the two values instead of sharing the instance, and equals and
 * hashCode compare both, so (1, 2) and (2, 1) differ (hash 33 against 63).
 */
package com.synezo.evc.model;

import java.io.Serializable;

/**
 * A location in model coordinates.
 */
public class EVCPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	public int x;

	public int y;

	public EVCPoint() {
	}

	public EVCPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public EVCPoint(EVCPoint point) {
		this(point.x, point.y);
	}

	public EVCPoint getCopy() {
		return new EVCPoint(x, y);
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(EVCPoint point) {
		setLocation(point.x, point.y);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EVCPoint && ((EVCPoint) o).x == x && ((EVCPoint) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
