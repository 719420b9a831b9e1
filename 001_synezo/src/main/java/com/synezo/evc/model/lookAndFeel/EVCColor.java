/*
 * An RGB colour compared channel by channel, with a hash that packs the channels into one int and
 * a "#rrggbb" text form that Gradient parses back.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * An RGB colour of the model (0-255 per channel).
 */
public class EVCColor {
	private int red;
	private int green;
	private int blue;

	/**
	 * The no-argument constructor gives black (0, 0, 0).
	 */
	public EVCColor() {
	}

	public EVCColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public EVCColor getClone() {
		return new EVCColor(red, green, blue);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EVCColor && ((EVCColor) obj).red == red && ((EVCColor) obj).green == green
				&& ((EVCColor) obj).blue == blue;
	}

	@Override
	public int hashCode() {
		// Puts each channel in its own byte, e.g. (255, 128, 0) gives 0xFF8000, so equal colours
		// always hash alike.
		return (red << 16) | (green << 8) | blue;
	}

	/** The colour as "#rrggbb". */
	@Override
	public String toString() {
		// e.g. (255, 128, 0) gives "#ff8000"; each channel is two lowercase hex digits.
		return String.format("#%02x%02x%02x", red, green, blue);
	}
}
