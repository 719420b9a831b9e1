/*
 * Popup shell styling: the frame uses the palette border colour, the content is white, and the
 * larger title font is off.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.swt.graphics.Color;

/**
 * Colours and font flag of the rounded popup shells.
 */
public class UiResources {
	public static final Color FRAME_BACKGROUND = ColorPalette.BORDER_COLOR;
	public static final Color CONTENT_BACKGROUND = new Color(255, 255, 255);
	/** Titles use a 9 point font instead of 8 when set. */
	public static final boolean USE_LARGER_FONT = false;
}
