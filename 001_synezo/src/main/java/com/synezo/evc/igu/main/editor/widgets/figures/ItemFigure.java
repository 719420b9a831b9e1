/*
 * Shows a palette entry as a draw2d figure with one Label child that holds both the text and the
 * icon and is stretched over the client area. setEditing switches the label between icon above
 * centered text and icon beside left-aligned text, then revalidates. setHighlighted swaps the
 * background colour and repaints, and paintFigure adds an outline on top of it, but only outside
 * editing mode. Width and height are fixed at construction and also give the preferred size.
 */
package com.synezo.evc.igu.main.editor.widgets.figures;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Palette item: an icon above its name (or beside it in the compact editing layout), with a
 * tool tip and a highlight while the pointer targets it.
 */
public class ItemFigure extends Figure {

	private final Label label = new Label();
	private final boolean userWidget;
	private final int width;
	private final int height;
	private boolean editing;
	private boolean highlighted;

	/**
	 * @param text name shown under the icon
	 * @param icon icon of the item
	 * @param toolTip tool tip text
	 * @param userWidget true for a widget of the user's libraries
	 * @param width default width
	 * @param height default height
	 */
	public ItemFigure(String text, Image icon, String toolTip, boolean userWidget, int width, int height) {
		this.userWidget = userWidget;
		this.width = width;
		this.height = height;
		label.setText(text);
		label.setIcon(icon);
		label.setForegroundColor(ColorPalette.TEXT_COLOR);
		add(label);
		setToolTip(new Label(toolTip));
		setOpaque(true);
		setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
		// Called here so the label always starts in the normal layout, with the text under the
		// icon and centered.
		setEditing(false);
		setPreferredSize(new Dimension(width, height));
	}

	public int getWidth() {
		return width;
	}

	public int getPreferredHeight() {
		return height;
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void setImage(Image image) {
		label.setIcon(image);
	}

	public boolean isUserWidget() {
		return userWidget;
	}

	/** Compact layout: icon beside the name, aligned left. */
	public void setEditing(boolean editing) {
		this.editing = editing;
		label.setTextPlacement(editing ? PositionConstants.EAST : PositionConstants.SOUTH);
		label.setLabelAlignment(editing ? PositionConstants.LEFT : PositionConstants.CENTER);
		revalidate();
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		setBackgroundColor(highlighted ? ColorPalette.HIGHLIGHT_BACKGROUND : ColorPalette.BACKGROUND_COLOR);
		repaint();
	}

	@Override
	protected void layout() {
		// Because the label fills the whole client area, only its text placement and alignment
		// decide where the icon and the name appear.
		label.setBounds(getClientArea());
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		if (highlighted && !editing) {
			// The bounds are copied so the figure's own rectangle stays untouched; shrinking by
			// one pixel keeps the outline inside the figure, since draw2d strokes a rectangle one
			// pixel past its width and height.
			Rectangle r = getBounds().getCopy().resize(-1, -1);
			graphics.setForegroundColor(ColorPalette.HIGHLIGHT_COLOR);
			graphics.drawRectangle(r);
		}
	}
}
