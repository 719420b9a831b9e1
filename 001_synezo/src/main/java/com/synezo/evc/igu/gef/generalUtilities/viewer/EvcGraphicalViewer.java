/*
 * Scrolling viewer that answers the navigation tools with hit tests and visibility checks done on
 * its draw2d figures. Both methods work in the coordinates of the viewer's control.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;

/**
 * Scrolling viewer that the navigation tools can ask for figures.
 */
public class EvcGraphicalViewer extends ScrollingGraphicalViewer implements NavigationViewer {

	@Override
	public IFigure getFigureAt(Point point) {
		// The point is taken in the root figure's coordinates, and the hit test returns the
		// topmost figure under it.
		return getLightweightSystem().getRootFigure().findFigureAt(point.x, point.y);
	}

	/** Whether the part's figure is not wholly inside the visible area. */
	public boolean isOutOfView(GraphicalEditPart part) {
		// When the control is absent or is not a FigureCanvas, the part counts as in view.
		if (!(getControl() instanceof FigureCanvas)) {
			return false;
		}
		Rectangle r = part.getFigure().getBounds().getCopy();
		part.getFigure().translateToAbsolute(r);
		org.eclipse.swt.graphics.Rectangle area = ((FigureCanvas) getControl()).getClientArea();
		// The client area is placed at the origin because absolute coordinates are
		// control-relative. In a 400x300 area, a figure at (390,10,20,20) sticks out on the right,
		// so this returns true.
		return !new Rectangle(0, 0, area.width, area.height).contains(r);
	}
}
