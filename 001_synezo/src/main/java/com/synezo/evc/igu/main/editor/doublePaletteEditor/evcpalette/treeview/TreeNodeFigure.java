/*
 * Draws one screen name as an opaque label with its page border, white normally and in the
 * highlight colour when selected. The colour constants are shared with the border that draws the
 * page look.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

/**
 * A node of the screens tree: the name of a screen on a page, highlighted when selected.
 */
public class TreeNodeFigure extends Label {

	/* Colors of the page border (TreeNodeBorder) */
	public static final Color SHADOW_COLOR = ColorConstants.lightGray;
	public static final Color INNER_BORDER_COLOR = ColorConstants.white;
	public static final Color CORNER_FILL_COLOR = ColorConstants.buttonLightest;
	public static final Color CORNER_LINE_COLOR = ColorConstants.gray;

	private final String name;

	public TreeNodeFigure(String name) {
		super(name);
		this.name = name;
		setOpaque(true);
		setBorder(new TreeNodeBorder());
		// Starts unselected, so the background is white until setSelected(true).
		setSelected(false);
	}

	public void setSelected(boolean selected) {
		setBackgroundColor(selected ? ColorPalette.HIGHLIGHT_BACKGROUND : ColorConstants.white);
	}

	@Override
	public String toString() {
		// Returns the screen name given to the constructor, which stays the same even if the label
		// text is changed later.
		return name;
	}
}
