/*
 * An unfilled, dotted rectangle in the highlight colour, tied to one owner part. follow recomputes
 * its bounds from the owner's figure each time it is called.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Selection outline drawn on a feedback layer for an edit part; lookups that hit it are sent on
 * to the figure of its owner.
 */
public class OwnedFigure extends RectangleFigure {

	private final GraphicalEditPart owner;

	public OwnedFigure(GraphicalEditPart owner) {
		this.owner = owner;
		setFill(false);
		setForegroundColor(ColorPalette.HIGHLIGHT_COLOR);
		setLineStyle(Graphics.LINE_DOT);
	}

	public GraphicalEditPart getOwner() {
		return owner;
	}

	/** Places the outline over the owner's figure, in the coordinates of the given layer. */
	public void follow(IFigure layer) {
		// The bounds are in the owner's parent coordinates. Converting them to absolute and then
		// into the layer's coordinates keeps the outline aligned under zoom or scrolling.
		Rectangle r = owner.getFigure().getBounds().getCopy();
		owner.getFigure().translateToAbsolute(r);
		layer.translateToRelative(r);
		// The outline grows one pixel on each side. Owner bounds of 20,30 and 100x40 at zoom 1
		// give 19,29 and 102x42, so the dots sit just outside the figure.
		setBounds(r.expand(1, 1));
	}
}
