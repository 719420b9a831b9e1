/*
 * Holds a mutable, serializable width and height in public fields. getCopy returns a separate
 * instance, so a caller can change it without affecting the source, and equals and hashCode
 * compare both fields.
 */
package com.synezo.evc.model;

import java.io.Serializable;

/**
 * A size in model coordinates.
 */
public class EVCDimension implements Serializable {

	private static final long serialVersionUID = 1L;

	public int width;

	public int height;

	public EVCDimension() {
	}

	public EVCDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public EVCDimension getCopy() {
		return new EVCDimension(width, height);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EVCDimension && ((EVCDimension) o).width == width && ((EVCDimension) o).height == height;
	}

	@Override
	public int hashCode() {
		return width * 31 + height;
	}
}
