/*
 * Implements NavigationRequest on a plain GEF Request, backing each accessor with a field that
 * setters overwrite directly, with no copying or checks. Unset values default to null, except
 * selected, which starts false, and index, which starts at -1.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;

public class NavigationRequestImpl extends Request implements NavigationRequest {

	boolean selected;
	EditPart targetEditPart;
	IFigure figure;
	Class viewerClass;
	Class partClass = null;
	/**
	 * Starts at -1, the same value NavigationMoveRequest returns from getIndex without storing
	 * anything.
	 */
	int index = -1;
	/**
	 * Lists are stored by reference, so changes a caller makes to a list after setObjects,
	 * setExtras or setExcludedFigures show through the getters.
	 */
	List<Object> objects = null;
	List<Object> extras = null;
	Point location;
	Dimension size;	
	List excludedFigures;

	@Override
	public boolean getSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public EditPart getTargetEditPart() {
		return targetEditPart;
	}

	@Override
	public void setTargetEditPart(EditPart targetEditPart) {
		this.targetEditPart = targetEditPart;
	}

	@Override
	public IFigure getFigure() {
		return figure;
	}

	@Override
	public void setFigure(IFigure figure) {
		this.figure = figure;
	}

	@Override
	public Class getViewerClass() {
		return viewerClass;
	}

	@Override
	public void setViewerClass(Class viewerClass) {
		this.viewerClass = viewerClass;
	}

	@Override
	public Class getPartClass() {
		return partClass;
	}

	@Override
	public void setPartClass(Class partClass) {
		this.partClass = partClass;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public List<Object> getObjects() {
		return objects;
	}

	@Override
	public void setObjects(List<Object> objects) {
		this.objects = objects;
	}

	@Override
	public Point getLocation() {
		return location;
	}

	@Override
	public void setLocation(Point location) {
		this.location = location;
	}

	@Override
	public Dimension getSize() {
		return size;
	}

	@Override
	public void setSize(Dimension size) {
		this.size = size;
	}

	@Override
	public List<Object> getExtras() {
		return extras;
	}

	@Override
	public void setExtras(List<Object> extras) {
		this.extras = extras;
	}	

	@Override
	public List getExcludedFigures() {
		return excludedFigures;
	}

	@Override
	public void setExcludedFigures(List excludedFigures) {
		this.excludedFigures = excludedFigures;
	}
}
