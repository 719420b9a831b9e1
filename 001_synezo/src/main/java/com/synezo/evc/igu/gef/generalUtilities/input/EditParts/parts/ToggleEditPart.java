/*
 * Input part drawn as a check box or a radio button instead of a text box; its paint replaces the
 * text figure entirely. The checked state is read from the value's string, and an open request
 * runs a non-undoable toggle or select command through the edit domain while the figure is
 * enabled.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts;

import com.synezo.evc.igu.gef.form.ReadOnlyEditPart;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.ToggleFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands.RadioButtonSelectCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands.ToggleCheckboxCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.swt.graphics.Color;

/**
 * Input part shown as a check box (the look's border and fill make the box, ticked while its value
 * is "true") or a radio button (a circle of the look's colours with a dot). Opening it (a click
 * while simulating, a double click while editing) toggles its value while its figure is enabled.
 */
public class ToggleEditPart extends InputEditPart {

	private ToggleFigure toggle;

	public ToggleFigure getToggleFigure() {
		return toggle;
	}

	@Override
	protected IFigure createContents() {
		// paintFigure is replaced without calling super, so the figure's own drawing never shows.
		toggle = new ToggleFigure("", isRadio()) {
			@Override
			protected void paintFigure(Graphics g) {
				paintToggle(g, getBounds(), isChecked());
			}
		};
		// the canvas tools, not the figure, take the clicks
		toggle.setEnabled(false);
		return toggle;
	}

	protected boolean isRadio() {
		return getModel() instanceof RadioButtonDataView;
	}

	@Override
	protected void refreshVisuals() {
		// Checked only when the value prints as "true", so both Boolean true and the string "true"
		// tick it, and null does not.
		toggle.setChecked("true".equals(String.valueOf(getValue())));
		super.refreshVisuals();
		if (isRadio()) {
			// A radio has no fill or border of its own; paintToggle draws the circle instead.
			figure.setOpaque(false);
			figure.setBorder(null);
		}
	}

	/** The circle or, for a box without a border style, the box; then the mark in the text colour. */
	protected void paintToggle(Graphics g, Rectangle r, boolean checked) {
		LookNFeel look = EditPartUtils.getLookNFeel((GraphicalLook) getModel(), getViewer());
		// The mark is a square of the shorter side, centred vertically; for example, a 40x20 area
		// gives a 20x20 square at the top-left.
		int side = Math.min(r.width, r.height);
		Rectangle box = new Rectangle(r.x, r.y + (r.height - side) / 2, side, side);
		// The white background is used by the box fill below when the look has no background.
		if (look.getBackgroundStyle() == null) {
			g.setBackgroundColor(ColorConstants.white);
		}
		if (isRadio()) {
			ReadOnlyEditPart.paintOval(g, box, look);
		} else if (look.getBorderStyle() == null) {
			g.fillRectangle(box);
			g.setForegroundColor(ColorConstants.black);
			g.drawRectangle(box.x, box.y, side - 1, side - 1);
		}
		if (!checked) {
			return;
		}
		// With no text style, a default EVCColor is used.
		EVCColor c = look.getTextStyle() == null ? new EVCColor() : look.getTextStyle().getColor();
		// A fresh Color is made for each paint and disposed at the end, so no native colour
		// outlives the paint.
		Color color = new Color(null, c.getRed(), c.getGreen(), c.getBlue());
		if (isRadio()) {
			g.setBackgroundColor(color);
			// For example, a side of 20 shrinks by 6 on each side, leaving an 8-pixel dot.
			g.fillOval(box.getCopy().shrink(side / 4 + 1, side / 4 + 1));
		} else {
			g.setForegroundColor(color);
			// For a side of 20: line width 2, and a tick through offsets (4,10), (8,15) and (16,5)
			// from the square's corner.
			g.setLineWidth(Math.max(1, side / 7));
			g.drawPolyline(new int[] { box.x + side / 5, box.y + side / 2, box.x + side * 2 / 5, box.y + side * 3 / 4,
					box.x + side * 4 / 5, box.y + side / 4 });
		}
		color.dispose();
	}

	/** A check box or radio button takes no typing. */
	@Override
	public void focus() {
	}

	@Override
	public void performRequest(Request request) {
		// Open requests are handled here while designing and while simulating; without an edit
		// domain they go to the superclass.
		if (RequestConstants.REQ_OPEN.equals(request.getType()) && Application.editDomain != null) {
			// A disabled figure swallows the open request without any change.
			if (getFigure().isEnabled()) {
				Application.editDomain.executeNonUndoable(isRadio() ? new RadioButtonSelectCommand(this)
						: new ToggleCheckboxCommand(this));
			}
		} else {
			super.performRequest(request);
		}
	}
}
