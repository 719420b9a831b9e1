/*
 * Palette drawer figure that adds nothing to GEF's DrawerFigure; its constructor only hands the
 * control on to it.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.gef.internal.ui.palette.editparts.DrawerFigure;
import org.eclipse.swt.widgets.Control;

/**
 * Figure of a palette drawer: a title toggle that expands or collapses the drawer's contents,
 * which can be pinned open.
 */
public class CollapsibleFigure extends DrawerFigure {

	public CollapsibleFigure(Control control) {
		super(control);
	}
}
