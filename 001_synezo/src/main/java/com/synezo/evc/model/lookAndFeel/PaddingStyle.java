/*
 * Per-side padding of a look, all zero at first. The constructor records the owning look, which
 * LookNFeel.getClone moves to the copy. Changes are announced under "_layout", like size and
 * position.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Space between the border of an element and its content, per side.
 */
public class PaddingStyle extends CssStyle {
	private int top;
	private int bottom;
	private int left;
	private int right;
	/**
	 * This class has no setter for the flag, so it stays true.
	 */
	private boolean hasPadding = true;

	/**
	 * @param lookNFeel the look and feel the padding is made for (may be null)
	 */
	public PaddingStyle(LookNFeel lookNFeel) {
		// lookNFeel is a field inherited from CssStyle.
		this.lookNFeel = lookNFeel;
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.PADDING;
	}

	@Override
	public String getFireProperty() {
		return "_layout";
	}

	@Override
	public PaddingStyle getClone() {
		return (PaddingStyle) super.getClone();
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public boolean getHasPadding() {
		return hasPadding;
	}
}
