/*
 * A zoomable, white, opaque layered pane that stacks its children from top to bottom inside a
 * 10-pixel margin.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ScalableLayeredPane;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Zoomable background of the screens tree.
 */
public class RootFigure extends ScalableLayeredPane {

	public RootFigure() {
		ToolbarLayout layout = new ToolbarLayout();
		// Children keep their preferred width instead of stretching across the pane.
		layout.setStretchMinorAxis(false);
		setLayoutManager(layout);
		setBorder(new MarginBorder(10));
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);
	}
}
