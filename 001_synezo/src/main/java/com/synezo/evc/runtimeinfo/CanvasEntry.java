/*
 * Holds one canvas, fixed when the entry is made, and offers nothing but a getter.
 */
package com.synezo.evc.runtimeinfo;

import com.synezo.evc.model.actions.AbstractCanvas;

/**
 * A canvas shown on the canvas stack of RuntimeStateManager.
 */
public class CanvasEntry {

	private final AbstractCanvas canvas;

	public CanvasEntry(AbstractCanvas canvas) {
		this.canvas = canvas;
	}

	public AbstractCanvas getCanvas() {
		return canvas;
	}
}
