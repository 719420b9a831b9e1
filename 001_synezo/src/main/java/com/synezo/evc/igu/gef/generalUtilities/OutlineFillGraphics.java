package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 An SWTGraphics that fills rectangles by drawing a thick outline in the background color
 */
class OutlineFillGraphics
      extends SWTGraphics
{

	/**
	 * Wraps the given GC; fillRectangle below is the only drawing call that behaves differently
	 * from SWTGraphics.
	 */
	OutlineFillGraphics(GC gc)
	{
		super(gc);
	}

	/**
	 * Draws an outline whose stroke is as wide as the shorter side, so opposite edges meet and
	 * cover the interior. For example, a 10x40 rectangle gets a 10-pixel stroke. The foreground
	 * color and line width are restored afterwards, so later draw calls see the caller's settings.
	 */
	@Override
	public void fillRectangle(int x, int y, int width, int height)
	{
		Color oldcolor = getForegroundColor();
		int oldlwidth  = getLineWidth();

		setForegroundColor(getBackgroundColor());
		setLineWidth(width < height ? width : height);
		drawRectangle(x, y, width, height);

		setLineWidth(oldlwidth);
		setForegroundColor(oldcolor);
	}
}
