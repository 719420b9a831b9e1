/*
 * Carries a navigation move through GEF as a ChangeBoundsRequest that also satisfies
 * NavigationRequest. It holds source and target edit parts, the dragged figure or figures, a
 * location, the model, step counts and a move result in plain fields. Several NavigationRequest
 * members are fixed: their getters give null, -1 or false, and the matching setters drop the
 * argument. So objects, size, index, viewer and part classes and selection never carry state here.
 * The step counts and move result are only stored and handed back, and nothing in this type reads
 * them.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.model.events.MoveType;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class NavigationMoveRequest extends ChangeBoundsRequest implements NavigationRequest {

	EditPart sourceEditPart;
	EditPart targetEditPart;
	/**
	 * Created once and never replaced; replaceFigures only swaps its contents, so a list obtained
	 * from getFigures keeps reflecting later replacements.
	 */
	List<IFigure> figures = new ArrayList<IFigure>();
	IFigure figure;
	EventType eventType;
	Point location;
	List<Object> extras = null;
	AbstractModel model;
	int moveSteps;
	int resizeSteps;
	Pair<MoveType, Boolean> moveResult;
	List excludedFigures;

	public NavigationMoveRequest() {
		super();
	}

	public NavigationMoveRequest(Object type) {
		super(type);
	}

	public EditPart getSourceEditPart() {
		return sourceEditPart;
	}

	@Override
	public EditPart getTargetEditPart() {
		return targetEditPart;
	}

	public Pair<MoveType, Boolean> getMoveResult() {
		return moveResult;
	}

	@Override
	public void setTargetEditPart(EditPart targetEditPart) {
		this.targetEditPart = targetEditPart;
	}

	public void setSourceEditPart(EditPart sourceEditPart) {
		this.sourceEditPart = sourceEditPart;
	}

	public void setMoveResult(Pair<MoveType, Boolean> moveResult) {
		this.moveResult = moveResult;
	}

	@Override
	public IFigure getFigure() {
		return figure;
	}

	@Override
	public void setFigure(IFigure figure) {
		this.figure = figure;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	/**
	 * Overrides the inherited location accessors with this field, so callers of getLocation see
	 * only what setLocation stored here.
	 */
	@Override
	public Point getLocation() {
		return location;
	}

	@Override
	public void setLocation(Point location) {
		this.location = location;
	}
	
	public AbstractModel getModel() {
		return this.model;
	}
	
	public void setModel(AbstractModel model) {
		this.model = model;
	}
	
	public int getMoveSteps() {
		return moveSteps;
	}
	
	public void setMoveSteps(int moveSteps) {
		this.moveSteps = moveSteps;
	}
	
	public int getResizeSteps() {
		return resizeSteps;
	}
	
	public void setResizeSteps(int resizeSteps){
		this.resizeSteps = resizeSteps;
	}

	@Override
	public Class getViewerClass() {
		return null;
	}

	@Override
	public Class getPartClass() {
		return null;
	}

	@Override
	public int getIndex() {
		return -1;
	}

	/**
	 * Null whatever was passed to setObjects, since setObjects discards its argument.
	 */
	@Override
	public List<Object> getObjects() {
		return null;
	}

	@Override
	public Dimension getSize() {
		return null;
	}
	
	@Override
	public List<Object> getExtras(){
		return extras;
	}
	
	@Override
	public void setExtras(List<Object> extras){
		this.extras = extras;
	}

	@Override
	public boolean getSelected() {
		return false;
	}

	@Override
	public void setSelected(boolean selected) {
	}

	@Override
	public void setObjects(List<Object> objects) {
	}	

	@Override
	public void setViewerClass(Class viewerClass) {
	}

	@Override
	public void setPartClass(Class partClass) {
	}

	@Override
	public void setIndex(int index) {
	}

	@Override
	public void setSize(Dimension size) {
	}

	public List<IFigure> getFigures() {
		return this.figures;
	}
	
	/**
	 * Clears before copying, so passing the list returned by getFigures leaves it empty; a null
	 * argument throws after the list has already been cleared.
	 */
	public void replaceFigures(List<IFigure> figures){
		this.figures.clear();
		this.figures.addAll(figures);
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
