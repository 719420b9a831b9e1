/*
 * Callback interface through which a layout reports the bounds it assigned to a figure.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A figure a layout tells when it has placed it, with the bounds it was given.
 */
public interface BoundsAwareFigure extends IFigure {

	void boundsChanged(Rectangle bounds);
}
