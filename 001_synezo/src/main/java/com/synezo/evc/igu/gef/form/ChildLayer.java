/*
 * Transparent draw2d layer tied to a group part. Hit testing succeeds only when that part is in a
 * simulation viewer, and painting adds the page's background image over the layer's own fill
 * whenever the layer is opaque.
 */
package com.synezo.evc.igu.gef.form;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Layer;

/**
 * Layer holding the template items shown on a screen. Outside simulation they are only drawn:
 * the layer never reports a hit, so they cannot be selected or edited from the screen.
 */
public class ChildLayer extends Layer {

	private final GroupEditPart2 owner;

	public ChildLayer(GroupEditPart2 owner) {
		this.owner = owner;
		// Starts transparent, so the extra image painting is skipped until something makes the
		// layer opaque.
		setOpaque(false);
	}

	@Override
	public boolean containsPoint(int x, int y) {
		return owner.isSimulationViewer() && super.containsPoint(x, y);
	}

	/** Opaque in a simulation, its fill covers the page's image the page figure drew: that is drawn again on it. */
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		if (isOpaque()) {
			owner.getContentFigure().paintBackgroundImage(graphics);
		}
	}
}
