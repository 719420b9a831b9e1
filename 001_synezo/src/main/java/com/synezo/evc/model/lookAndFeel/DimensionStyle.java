/*
 * Holds an element's width, height and allowed resize directions as one style of a look. getSize
 * and setSize read and write both sides together as one dimension. Changes are announced under the
 * same "_layout" name as the position, padding and layout styles.
 */
package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.EVCDimension;

/**
 * Size of an element and the directions it may be resized in.
 */
public class DimensionStyle extends CssStyle {

	/** Directions an element can be resized in. */
	public enum ResizeProperties {
		NONE, NORTH_SOUTH, EAST_WEST, ALL
	}

	private int width;
	private int height;
	/**
	 * New elements may be resized in every direction until this is set otherwise.
	 */
	private ResizeProperties resizeDimension = ResizeProperties.ALL;

	public DimensionStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.DIMENSION;
	}

	@Override
	public String getFireProperty() {
		return "_layout";
	}

	@Override
	public DimensionStyle getClone() {
		return (DimensionStyle) super.getClone();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public EVCDimension getSize() {
		return new EVCDimension(width, height);
	}

	/**
	 * Takes both sides from the given dimension; a null size throws NullPointerException.
	 */
	public void setSize(EVCDimension size) {
		width = size.width;
		height = size.height;
	}

	public ResizeProperties getResizeDimension() {
		return resizeDimension;
	}

	public void setResizeDimension(ResizeProperties resizeDimension) {
		this.resizeDimension = resizeDimension;
	}
}
