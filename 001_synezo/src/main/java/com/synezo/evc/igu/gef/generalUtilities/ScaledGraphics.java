/*
 * Draw2D scaled graphics that takes an absolute zoom level.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.draw2d.Graphics;

/**
 * Scaled graphics whose zoom level is set absolutely rather than multiplied.
 */
public class ScaledGraphics extends org.eclipse.draw2d.ScaledGraphics {

	private double zoom = 1.0;

	public ScaledGraphics(Graphics g) {
		super(g);
	}

	/** Sets the zoom level; 1.0 paints at natural size. */
	public void setZoomLevel(double zoomLevel) {
		// Dividing by the current zoom makes the net factor equal the new level: going from 2.0 to
		// 3.0 scales by 1.5.
		scale(zoomLevel / zoom);
		zoom = zoomLevel;
	}
}
