/*
 * Immutable choice between showing a screen in place and showing it in a pop-up; the no-argument
 * constructor leaves popup false with a zero size.
 */
package com.synezo.evc.model.events.popup;

/**
 * How a screen navigation shows its screen: in place, or as a pop-up of the given size.
 */
public class PopupParameter {
	private boolean popup;
	private int width;
	private int height;

	/** In place (no pop-up). */
	public PopupParameter() {
	}

	/**
	 * Giving any size always sets popup to true.
	 */
	public PopupParameter(int width, int height) {
		this.popup = true;
		this.width = width;
		this.height = height;
	}

	public boolean isPopup() {
		return popup;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
