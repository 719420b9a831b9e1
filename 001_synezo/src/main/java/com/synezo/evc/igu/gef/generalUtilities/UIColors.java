/*
 * Dialog and panel backgrounds share the palette background, while embedded viewers are painted on
 * white.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.swt.graphics.Color;

/**
 * Colours of the dialogs that embed a page viewer.
 */
public class UIColors {
	public static final Color BACKGROUND_COLOR = ColorPalette.BACKGROUND_COLOR;
	public static final Color PANEL_BACKGROUND_COLOR = ColorPalette.BACKGROUND_COLOR;
	public static final Color VIEWER_BACKGROUND_COLOR = new Color(255, 255, 255);
}
