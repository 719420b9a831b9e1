/*
 * Gives property panel widgets the shared palette background colour object.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.swt.graphics.Color;

/**
 * Colours of the property panel widgets.
 */
public class GuiColors {
	public static final Color BACKGROUND_COLOR = ColorPalette.BACKGROUND_COLOR;
}
