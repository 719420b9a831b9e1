/*
 * Builds the figure for a palette drawer: a PaletteDrawerFigure on the viewer's control with the
 * palette background, expanded from the start. Focus on its collapse toggle is handed to
 * LabelFocusSelectAdapter for this part.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.CollapsibleFigure;

import org.eclipse.draw2d.IFigure;

/**
 * Edit part of folders and groups of the palette: a drawer that starts expanded and is selected
 * when its label gets the focus.
 */
public class CollapsibleDrawerEditPart extends PaletteDrawerEditPart {

	public CollapsibleDrawerEditPart(BasePaletteDrawer drawer) {
		super(drawer);
	}

	@Override
	public IFigure createFigure() {
		CollapsibleFigure fig = new PaletteDrawerFigure(this, getViewer().getControl());
		fig.setExpanded(true);
		fig.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
		// Focus on the collapse toggle reaches LabelFocusSelectAdapter, which receives this edit
		// part.
		fig.getCollapseToggle().addFocusListener(new LabelFocusSelectAdapter(this));
		return fig;
	}
}
