/*
 * The data contract of navigation requests: getter and setter pairs for the selection flag, target
 * part, figure, viewer and part classes, insertion index, dragged objects, location, size, extra
 * objects and excluded figures. It holds no logic, so each implementation sets its own defaults.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;

/**
 * Request of the navigation tools: what is dragged or dropped (objects, figure, part class),
 * where (location, size, target part) and the figures to skip when looking for the target.
 */
public interface NavigationRequest {

	boolean getSelected();

	void setSelected(boolean selected);

	EditPart getTargetEditPart();

	void setTargetEditPart(EditPart targetEditPart);

	IFigure getFigure();

	void setFigure(IFigure figure);

	Class getViewerClass();

	void setViewerClass(Class viewerClass);

	Class getPartClass();

	void setPartClass(Class partClass);

	/**
	 * NavigationDragRequest starts this value at -1.
	 */
	int getIndex();

	void setIndex(int index);

	List<Object> getObjects();

	void setObjects(List<Object> objects);

	Point getLocation();

	void setLocation(Point location);

	Dimension getSize();

	void setSize(Dimension size);

	List<Object> getExtras();

	void setExtras(List<Object> extras);

	/** Figures skipped when the target under the location is searched. */
	List getExcludedFigures();

	void setExcludedFigures(List excludedFigures);
}
