/*
 * A marker style of a table look with no values of its own; its kind is TABLE and cloning uses the
 * inherited clone.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Marks the look of a table; its cells carry their own looks.
 */
public class TableStyle extends CssStyle {

	public TableStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.TABLE;
	}

	@Override
	public TableStyle getClone() {
		return (TableStyle) super.getClone();
	}
}
