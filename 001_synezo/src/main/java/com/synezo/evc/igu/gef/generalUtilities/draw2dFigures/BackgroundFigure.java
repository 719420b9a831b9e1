/*
 * Opaque container figure that paints its background colour and stacks its children in a vertical
 * ToolbarLayout column.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Opaque figure that fills its bounds with its background colour and stacks its children in a
 * column.
 */
public class BackgroundFigure extends Figure {

	public BackgroundFigure() {
		setOpaque(true);
		setLayoutManager(new ToolbarLayout());
	}
}
