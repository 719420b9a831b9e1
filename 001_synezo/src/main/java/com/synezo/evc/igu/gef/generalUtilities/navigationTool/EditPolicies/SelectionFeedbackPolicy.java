/*
 * Highlights the host figure by making it opaque with the highlight background. On hide it puts
 * back the colour and opacity that were saved.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.swt.graphics.Color;

/**
 * Selection feedback of palette entries: the selected entry is highlighted.
 */
public class SelectionFeedbackPolicy extends SelectionEditPolicy {

	private Color oldBackground;
	private boolean oldOpaque;
	private boolean shown;

	@Override
	protected void showSelection() {
		IFigure figure = ((GraphicalEditPart) getHost()).getFigure();
		// The originals are saved only on the first show. Otherwise a second show without a hide
		// would save the highlight itself and later restore it.
		if (!shown) {
			oldBackground = figure.getLocalBackgroundColor();
			oldOpaque = figure.isOpaque();
			shown = true;
		}
		figure.setOpaque(true);
		figure.setBackgroundColor(ColorPalette.HIGHLIGHT_BACKGROUND);
	}

	@Override
	protected void hideSelection() {
		if (shown) {
			IFigure figure = ((GraphicalEditPart) getHost()).getFigure();
			// The saved value is the local colour and may be null, so a background that was
			// inherited is inherited again.
			figure.setBackgroundColor(oldBackground);
			figure.setOpaque(oldOpaque);
			shown = false;
		}
	}
}
