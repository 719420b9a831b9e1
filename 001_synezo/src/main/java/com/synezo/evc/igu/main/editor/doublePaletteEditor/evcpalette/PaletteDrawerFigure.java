/*
 * Builds the collapsible figure in the given control and gives its collapse toggle the tool tip
 * figure of the drawer part.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.CollapsibleFigure;

import org.eclipse.swt.widgets.Control;

/**
 * Figure of a palette drawer: a collapsible figure whose toggle shows the drawer tool tip.
 */
public class PaletteDrawerFigure extends CollapsibleFigure {

	public PaletteDrawerFigure(PaletteDrawerEditPart part, Control control) {
		super(control);
		getCollapseToggle().setToolTip(PaletteDrawerEditPart.getToolTipFigure(part));
	}
}
