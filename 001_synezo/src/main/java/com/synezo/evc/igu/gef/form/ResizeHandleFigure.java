/*
 * Indicator overlay that always stays visible. After drawing its marks, it draws a grip of three
 * diagonal lines in its bottom right corner whenever the owner part is selected and no simulation
 * runs.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;

/**
 * Indicator of a scrollable group that also draws a grip in its bottom right corner while the
 * owner part is selected in the editor. It stays visible, the marks are switched on their own.
 */
public class ResizeHandleFigure extends IndicatorFigure {

	private final EditPart owner;

	public ResizeHandleFigure(EditPart owner) {
		this.owner = owner;
	}

	@Override
	public void setVisible(boolean visible) {
		// The argument is ignored, so callers hiding indicators never hide this one.
		super.setVisible(true);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		if (owner.getSelected() == EditPart.SELECTED_NONE || EditPartUtils.isSimulationRunning()) {
			return;
		}
		Rectangle r = getBounds();
		graphics.setForegroundColor(ColorConstants.gray);
		// i of 3, 6 and 9 gives three parallel lines, e.g. i 3 runs from right-4, bottom-2 to
		// right-2, bottom-4.
		for (int i = 3; i <= 9; i += 3) {
			graphics.drawLine(r.right() - i - 1, r.bottom() - 2, r.right() - 2, r.bottom() - i - 1);
		}
	}
}
