/*
 * A two-colour gradient whose whole state round-trips through a five-part semicolon string.
 * toString writes that string and fromString parses it, and getClone, equals and hashCode all go
 * through it. A new gradient runs from white to black, left to right.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * A two-colour background gradient. Swap exchanges the colours, split paints the gradient twice
 * (the second half reversed), vertical runs it top to bottom instead of left to right.
 */
public class Gradient {
	private EVCColor startColor = new EVCColor(255, 255, 255);
	private EVCColor endColor = new EVCColor(0, 0, 0);
	private boolean vertical;
	private boolean swap;
	private boolean split;

	public EVCColor getStartColor() {
		return startColor;
	}

	public void setStartColor(EVCColor startColor) {
		this.startColor = startColor;
	}

	public EVCColor getEndColor() {
		return endColor;
	}

	public void setEndColor(EVCColor endColor) {
		this.endColor = endColor;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public boolean isSwap() {
		return swap;
	}

	public void setSwap(boolean swap) {
		this.swap = swap;
	}

	public boolean isSplit() {
		return split;
	}

	public void setSplit(boolean split) {
		this.split = split;
	}

	public Gradient getClone() {
		// Copies by writing and reparsing, so the clone gets new colour objects of its own.
		return fromString(toString());
	}

	/** "#rrggbb;#rrggbb;vertical;swap;split", read back by {@link #fromString(String)}. */
	@Override
	public String toString() {
		// e.g. a new gradient gives "#ffffff;#000000;false;false;false".
		return startColor + ";" + endColor + ";" + vertical + ";" + swap + ";" + split;
	}

	/** Parses a string made by toString; null for an empty or malformed one. */
	public static Gradient fromString(String s) {
		// Null gives zero parts and so returns null. String.split drops trailing empty parts, so
		// "a;b;c;d;" has four parts and is refused.
		String[] p = s == null ? new String[0] : s.split(";");
		if (p.length != 5) {
			return null;
		}
		// A colour part that is too short or not hex throws here and the method yields null.
		// Boolean parts never throw: any word but "true" (in any case) reads false.
		try {
			Gradient g = new Gradient();
			g.startColor = color(p[0]);
			g.endColor = color(p[1]);
			g.vertical = Boolean.parseBoolean(p[2]);
			g.swap = Boolean.parseBoolean(p[3]);
			g.split = Boolean.parseBoolean(p[4]);
			return g;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static EVCColor color(String hex) {
		// Skips the first character ('#') and reads the rest as hex, e.g. "#ff8000" gives
		// 0xFF8000, split into 255, 128, 0.
		int v = Integer.parseInt(hex.substring(1), 16);
		return new EVCColor((v >> 16) & 255, (v >> 8) & 255, v & 255);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares string forms, so two gradients are equal exactly when both colours and all
		// three flags match.
		return obj instanceof Gradient && obj.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
