package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import java.beans.PropertyChangeEvent;
import java.util.List;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.CollapsibleFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.internal.ui.palette.editparts.DrawerEditPart;
import org.eclipse.gef.palette.PaletteDrawer;

/**
 * EditPart for the PaletteDrawer.
 *
 */
public class PaletteDrawerEditPart extends DrawerEditPart {
	/**
	 * Constructor for PaletteDrawerEditPart.
	 * @param drawer the model element
	 */
	public PaletteDrawerEditPart(BasePaletteDrawer drawer) {
		super(drawer);
		// Every drawer starts in initial state 0 whatever the model held before, and createFigure
		// reads its expanded and pinned flags from that state.
		drawer.setInitialState(0);
	}
	
	/**
	 * 
	 * @see org.eclipse.gef.EditPart#createFigure()
	 */
	public IFigure createFigure() {
		CollapsibleFigure fig = 
			new PaletteDrawerFigure(this, getViewer().getControl());
		// The figure takes its open and pinned state from the model's initial state.
		fig.setExpanded(getPaletteDrawer().isInitiallyOpen());
		fig.setPinned(getPaletteDrawer().isInitiallyPinned());
		fig.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
		fig.getCollapseToggle().addFocusListener(new KbFocusSelectAdapter(this));
		return fig;
	}
	
	@Override
	protected void refreshChildren() {
		super.refreshChildren();
	}
	
	/**
	 * Library groups supply only their visible children.
	 * 
	 * @see org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
	 */
	@Override
	public List getModelChildren() {
		// Library groups expose only their visible children. Hidden entries get no edit parts, and
		// isFirstChild and isLastChild compare against visible entries only.
		if (getModel() instanceof WidgetLibraryGroup) {
			return ((WidgetLibraryGroup)getModel()).getVisibleChildren();
		}
		return super.getModelChildren();
	}
	
	/**
	 * 
	 * @see org.eclipse.gef.EditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		// The find drawer is expanded whenever its children change.
		if(event.getPropertyName().equals("Children Changed") && 
		   ((PaletteDrawer)getModel()).getId() == "_find_drawer") {
			this.setExpanded(true);
		}
		// This property forces a full refresh of the drawer and its children.
		if(event.getPropertyName().equals("p_refresh_layout")) {
			this.refresh();
		}
		
	}
	
	public boolean isLastChild(Object child){
		// Returns false for an empty drawer. The comparison is by identity, not equals.
		if(!getModelChildren().isEmpty() && child == getModelChildren().get(getModelChildren().size()-1))
			return true;
		else 
			return false;
	}
	public boolean isFirstChild(Object child){
		if(!getModelChildren().isEmpty() && child == getModelChildren().get(0))
			return true;
		else
			return false;
	}
	/**
	 * Returns the PaletteDrawer model element of this EditPart. Convenience method
	 * for getModel().
	 * 
	 * @return BasePaletteDrawer the palette drawer model element
	 */
	public BasePaletteDrawer getPaletteDrawer() {
		// The cast fails if the model is not a BasePaletteDrawer.
		return (BasePaletteDrawer)super.getDrawer();
	}
	@Override
	public DragTracker getDragTracker(Request req) {
		// No drag tracker is supplied, so drawers cannot be dragged.
		return null;
	}
	@Override
	public PaletteDrawer getDrawer() {
		return getPaletteDrawer();
	}
	
	/**
	 * Exposes the tool tip creation of the given edit part.
	 */
	static IFigure getToolTipFigure(PaletteDrawerEditPart tool){
		return tool.createToolTip();
	}
	
}
