/*
 * Extends a draw2d Toggle whose only child is a left-aligned Label, and reserves a left border for
 * a hand-drawn 13-pixel box. paintFigure draws that box as a square or circle and marks it while
 * the toggle is selected. isChecked and setChecked only forward to the toggle's selection.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Toggle;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A check box or radio button with its label: a toggle whose box is drawn checked while it is
 * selected.
 */
public class ToggleFigure extends Toggle {

	private static final int BOX = 13;
	private final boolean radio;

	public ToggleFigure(String text, boolean radio) {
		super(new Label(text));
		this.radio = radio;
		((Label) getChildren().get(0)).setLabelAlignment(Label.LEFT);
		// The left margin of BOX + 4 = 17 pixels keeps the label clear of the box and leaves a
		// 4-pixel gap.
		setBorder(new org.eclipse.draw2d.MarginBorder(0, BOX + 4, 0, 0));
	}

	public boolean isChecked() {
		return isSelected();
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
	}

	@Override
	protected void paintFigure(Graphics g) {
		Rectangle r = getBounds();
		// The box is centred vertically in the figure's bounds.
		int y = r.y + (r.height - BOX) / 2;
		g.setBackgroundColor(ColorConstants.white);
		g.setForegroundColor(ColorConstants.darkGray);
		if (radio) {
			g.fillOval(r.x, y, BOX, BOX);
			// The outline is one pixel smaller because SWT draws outlines one pixel wider and
			// taller than the size given.
			g.drawOval(r.x, y, BOX - 1, BOX - 1);
		} else {
			g.fillRectangle(r.x, y, BOX, BOX);
			g.drawRectangle(r.x, y, BOX - 1, BOX - 1);
		}
		if (isSelected()) {
			g.setBackgroundColor(ColorConstants.black);
			if (radio) {
				g.fillOval(r.x + 3, y + 3, BOX - 6, BOX - 6);
			} else {
				g.setForegroundColor(ColorConstants.black);
				g.setLineWidth(2);
				// Two strokes inside the 13-pixel box form a check mark. They run down to (5, 9)
				// and then up to (10, 3), relative to the box's corner.
				g.drawLine(r.x + 3, y + 6, r.x + 5, y + 9);
				g.drawLine(r.x + 5, y + 9, r.x + 10, y + 3);
			}
		}
	}
}
