/*
 * A selection request that implements NavigationRequest with one plain field per value.
 * setTargetPart and setTargetEditPart write the same field, as do setTargetFigure and setFigure,
 * so either name may be used. It adds a column parts list and isDirectDrag, which reads the
 * target's live selection state and not the selected flag.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequest;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.SelectionRequest;

/**
 * Target request of the selection tool: besides the selection data it carries the part and
 * figure under the mouse and, over a list column, the cells of that column.
 */
public class NavigationDragRequest extends SelectionRequest implements NavigationRequest {

	private boolean selected;
	private EditPart targetPart;
	private IFigure figure;
	private Class viewerClass;
	private Class partClass;
	/**
	 * The index starts at -1, while every other field starts null or false.
	 */
	private int index = -1;
	private List<Object> objects;
	private List<Object> extras;
	private Dimension size;
	private List excludedFigures;
	private List columnParts;

	public void setTargetPart(EditPart targetPart) {
		this.targetPart = targetPart;
	}

	public void setTargetFigure(IFigure figure) {
		this.figure = figure;
	}

	public List getColumnParts() {
		return columnParts;
	}

	public void setColumnParts(List columnParts) {
		this.columnParts = columnParts;
	}

	/** A drag that starts on a part already selected moves that part directly. */
	public boolean isDirectDrag() {
		// This reads the part's selection state on each call, so the answer follows selection
		// changes made after the request was built. With no target it is false.
		return targetPart != null && targetPart.getSelected() != EditPart.SELECTED_NONE;
	}

	/**
	 * A flag stored by callers, independent of isDirectDrag.
	 */
	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public EditPart getTargetEditPart() {
		return targetPart;
	}

	public void setTargetEditPart(EditPart targetEditPart) {
		this.targetPart = targetEditPart;
	}

	public IFigure getFigure() {
		return figure;
	}

	public void setFigure(IFigure figure) {
		this.figure = figure;
	}

	public Class getViewerClass() {
		return viewerClass;
	}

	public void setViewerClass(Class viewerClass) {
		this.viewerClass = viewerClass;
	}

	public Class getPartClass() {
		return partClass;
	}

	public void setPartClass(Class partClass) {
		this.partClass = partClass;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<Object> getObjects() {
		return objects;
	}

	public void setObjects(List<Object> objects) {
		this.objects = objects;
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public List<Object> getExtras() {
		return extras;
	}

	public void setExtras(List<Object> extras) {
		this.extras = extras;
	}

	public List getExcludedFigures() {
		return excludedFigures;
	}

	public void setExcludedFigures(List excludedFigures) {
		this.excludedFigures = excludedFigures;
	}
}
