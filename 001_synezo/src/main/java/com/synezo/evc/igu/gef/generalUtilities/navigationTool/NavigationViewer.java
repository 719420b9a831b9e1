/*
 * A viewer contract with a required handle lookup and a chain of figure lookups: findFigureAt
 * calls getFigureAt, which calls figureAt, which answers null by default. Overriding figureAt
 * alone makes all three work.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Handle;

/**
 * A viewer the navigation tools can ask for the figure under a location (viewer coordinates).
 * Viewers without figures find none.
 */
public interface NavigationViewer extends EditPartViewer {

	Handle findHandleAt(Point point);

	default IFigure figureAt(Point point) {
		return null;
	}

	default IFigure getFigureAt(Point point) {
		return figureAt(point);
	}

	default IFigure findFigureAt(Point point) {
		return getFigureAt(point);
	}
}
