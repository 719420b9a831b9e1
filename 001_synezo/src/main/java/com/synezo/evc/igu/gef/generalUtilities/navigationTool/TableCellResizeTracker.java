/*
 * Drags a table line edit part to resize its row or column. Each drag update fills a
 * ChangeBoundsRequest of type TABLE_CELL_RESIZE whose move delta stays zero and whose size delta
 * takes only the drag component on the line's axis. The source part, not the target, is asked for
 * the command. Lines of a locked table get a disabled cursor, an empty operation set and no drag
 * start. getCurrentViewer may switch to another visible viewer of the active editor, so it is kept
 * apart from getActiveViewer, the viewer the events come from.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.form.TableLineEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.gef.tools.ToolUtilities;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public class TableCellResizeTracker extends DragEditPartsTracker {

	private EditPart editPart;

	public TableCellResizeTracker(EditPart sourceEditPart) {
		super(sourceEditPart);
		editPart = sourceEditPart;
		// Makes GEF unload this tool once the interaction finishes; executeCurrentCommand below
		// also asks the edit domain to load its default tool.
		setUnloadWhenFinished(true);
	}
	
	@Override                 
	protected EditPartViewer getCurrentViewer() {		
		// The mouse point is relative to the event viewer's control, so it is converted to display
		// coordinates before testing controls' bounds.
		Point where = super.getLocation();
		if(getActiveViewer() != null){
			org.eclipse.swt.graphics.Point nodePoint = getActiveViewer().getControl().toDisplay(where.x, where.y);
			Control nodeControl = getActiveViewer().getControl();
			org.eclipse.swt.graphics.Point top = nodeControl.toDisplay(0, 0); // top left corner of the control in the display
			Rectangle bounds = new Rectangle(top.x, top.y, nodeControl.getBounds().width, nodeControl.getBounds().height);
			// Switching is considered only when the event viewer's control is hidden or the mouse
			// has left it; the active workbench editor must be an IEVCEditor or the cast throws.
			if(!nodeControl.isVisible() || !bounds.contains(nodePoint.x, nodePoint.y)){
				EditPartViewer activeViewer =  ((IEVCEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getMainViewer();
				
				// If the main viewer's parent control is hidden, the event viewer is kept, and if
				// the event viewer is not the main viewer, the main viewer is chosen. Otherwise
				// the editor's viewers are scanned and the first visible one whose display bounds
				// hold the point wins, falling back to the event viewer.
				if (!activeViewer.getControl().getParent().isVisible()) {
					return getActiveViewer();
				} else if (getActiveViewer() != activeViewer) {
					return activeViewer; // the swt node is visible and we are
											// over it, so the active viewer is
											// the one.
				} else {
					List<EditPartViewer> viewers = ((IEVCEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getViewers();
					
					if(!viewers.isEmpty()){
						for (EditPartViewer viewer : viewers) {
							nodeControl = viewer.getControl();
							top = nodeControl.toDisplay(0, 0); // top left corner of the control in the display
							nodePoint = getActiveViewer().getControl().toDisplay(where.x, where.y);
							bounds = new Rectangle(top.x, top.y, nodeControl
									.getBounds().width, nodeControl
									.getBounds().height);							
							if ((nodeControl.isVisible()) && (bounds.contains(nodePoint.x, nodePoint.y))){
								return viewer;
							}
						}
					}
				}
			}
		}
		
		return getActiveViewer();
	}	
	
	@Override
	protected Request createTargetRequest() {
		ChangeBoundsRequest request = new ChangeBoundsRequest();
		// The edit parts set here are replaced by the operation set on each updateTargetRequest.
		request.setEditParts(getTargetEditPart());
		request.setType("TABLE_CELL_RESIZE");
		return request;
	}	
	
	protected EditPartViewer getActiveViewer(){
		return super.getCurrentViewer();
	}
	
    /**
     * Returns the operation set: the source table line, unless it is locked
     * or does not understand the target request.
     *
     * @see AbstractTool#createOperationSet()
     */
    protected List createOperationSet() {
        // Copies the computed list, which holds at most the single source part.
        return new ArrayList (computeOperationSet());
    }
    
    /**
     * Sets the cursor, also on the active viewer.
     * @see org.eclipse.gef.tools.AbstractTool#setCursor(Cursor)
     */
    @Override
    protected void setCursor(Cursor cursor) {
        // Also sets the cursor on the event viewer, which can differ from the viewer
        // getCurrentViewer picked.
        if (getActiveViewer() != null)
            getActiveViewer().setCursor(cursor);
        super.setCursor(cursor);
    }
    
    /**
     * @see org.eclipse.gef.tools.AbstractTool#calculateCursor()
     */
    @Override
    protected Cursor calculateCursor() {
        // Disabled when a mouse button is held but the first button is not, or when the source
        // line belongs to a locked table. When the viewer under the mouse is the event viewer and
        // not an EditorViewer, the resize arrow from getDefaultCursor is shown instead of the
        // superclass choice.
        if (getCurrentInput().isAnyButtonDown() && !getCurrentInput().isMouseButtonDown(1))
            return getDisabledCursor();
        if (isPartLocked(getSourceEditPart()))           			
            return getDisabledCursor();
        if (getCurrentViewer() == getActiveViewer() && !(getCurrentViewer() instanceof EditorViewer)) {
            return getDefaultCursor();
        }
        return super.calculateCursor();
    }
    
	/**
	 * @see AbstractTool#getDefaultCursor()
	 */
	@Override
	protected Cursor getDefaultCursor() {

		// Columns get the east-west arrow, and any other table line gets the north-south one.
		if ((editPart != null) && (editPart instanceof TableLineEditPart)) {
			if(((TableLine)editPart.getModel()).isColumn())
				return Cursors.SIZEE;
			else
				return Cursors.SIZENS;
		} else
			return super.getDefaultCursor();
	}
    		
    protected Point getMouseLocation(){    	 
    	return super.getLocation();
    }
	
    /**
     * @see org.eclipse.gef.tools.TargetingTool#getLocation()
     */
    @Override
    protected Point getLocation() {
		// Targeting and updateTargetRequest both read the raw mouse location through
		// getMouseLocation.
		return getMouseLocation();       
    }
	
    /**
     * @see org.eclipse.gef.tools.AbstractTool#getCommandName()
     */
    protected String getCommandName() {
        return "TABLE_CELL_RESIZE";
    }
	
    /**
     * @see org.eclipse.gef.tools.AbstractTool#getCommand()
     */
    protected Command getCommand() {
        // The command comes from the source line itself, so the part under the mouse does not
        // decide what is executed.
        if (getSourceEditPart() == null)  // No sources means no command 
            return null;      
        return getSourceEditPart().getCommand(getTargetRequest());           
    }
    
    
	/**
	 * @see org.eclipse.gef.tools.TargetingTool#updateTargetUnderMouse()
	 */
	protected boolean updateTargetUnderMouse() {
		// Searches the viewer picked by getCurrentViewer, then lets the hit part redirect to its
		// own target for the request; reports whether the target changed, and changes nothing
		// while the target is locked.
		if (!isTargetLocked()) {
			Collection exclude = getExclusionSet();
			EditPart newTarget = getCurrentViewer().findObjectAtExcluding(
				getMouseLocation(), exclude, getTargetingConditional());
			if (newTarget != null)
				newTarget = newTarget.getTargetEditPart(getTargetRequest());
			boolean changed = getTargetEditPart() != newTarget;
			setTargetEditPart(newTarget);
			return changed;
		}
		return false;	
	}
    
    /**
     * @see org.eclipse.gef.tools.AbstractTool#handleViewerExited()
     */
    @Override
    protected boolean handleViewerExited() {
    	// When the ColorPalette flag is set, leaving the viewer is ignored and the drag carries
    	// on.
    	if(ColorPalette.ignoreViewerExit)
    		return false;
    	else
    		return super.handleViewerExited();
    	
    }
    
	@Override
	protected boolean handleDragInProgress() {
		
		EditPartManager editPartManager = EditPartManagerFactory.getCurrentManager(); 			
		// Lets a LockedEditPartManager react before the superclass handles the drag; the result is
		// true whatever the superclass returns.
		if(editPartManager != null && editPartManager instanceof LockedEditPartManager)
			((LockedEditPartManager)editPartManager).onDragInProgress();
			
		super.handleDragInProgress();
		return true;
	}
    
	private List computeOperationSet() {
		List list;
		// Without an event viewer the set is empty. Otherwise it starts from the source part
		// alone, which is dropped if it does not understand the target request or if its table is
		// locked.
		if (this.getActiveViewer() != null) {
			List allParts = new ArrayList();
			allParts.add(editPart);
			list = allParts;
			ToolUtilities.filterEditPartsUnderstanding(list, getTargetRequest());
		} else {
			list = new ArrayList();
		}
				
		List list2 = new ArrayList();
		for (Object part : list) {
			
			if ( ! isPartLocked((EditPart)part))
				list2.add(part); // only add if they are not in a locked group
		}

		return list2;
	}
	
    protected boolean isPartLocked(EditPart editPart) {
		
		if(editPart instanceof TableLineEditPart){
			TableLine moveTableLine = (TableLine)((TableLineEditPart) editPart).getModel();
			// A table line counts as locked when its parent is, and any other part never does.
			return moveTableLine.getParent().isLocked();
		}else
			return false;
	}
    
    @Override
    protected boolean handleDragStarted() {
    	
    	if(isPartLocked(getSourceEditPart()))
    		return false; // lines of a locked table cannot be dragged
    	
		// The drag starts over the active editor's main viewer, or elsewhere only while Alt, Shift
		// and Ctrl are all released. Before starting, an eraseFeedback property change with null
		// values is fired on the source model.
		if(getCurrentViewer() == ((IEVCEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getMainViewer() || !(getCurrentInput().isAltKeyDown() || getCurrentInput().isShiftKeyDown() || getCurrentInput().isControlKeyDown())){			
			if(this.getSourceEditPart() != null && this.getSourceEditPart().getModel() instanceof AbstractModel)
				((AbstractModel)this.getSourceEditPart().getModel()).firePropertyChange("eraseFeedback", null, null);
		
			return super.handleDragStarted();
		}
		return false;
    }
    
    @Override
    protected void performDrag() {
    	super.performDrag();
    	
		// Forces keyboard focus onto the viewer under the mouse after each drag step.
		if(this.getCurrentViewer() != null){
			this.getCurrentViewer().getControl().forceFocus();
		}
    }
    
    protected void performConditionalSelection(){
    	
    	// Selects only when the source line is not selected yet.
    	if (getSourceEditPart().getSelected() == EditPart.SELECTED_NONE) {
    		performSelection();
		}
    }
    
    @Override
    protected void performSelection(){  	

    		if (hasSelectionOccurred())
				return;

			// Sets tool flag 64 without selecting any part, unless a selection has already
			// occurred.
			setFlag(64, true);

    }
    
	@Override
	public void executeCurrentCommand(){
    		
    		if(getCurrentCommand() != null){
    			super.executeCurrentCommand();
    			
    			// Switches the edit domain from RuntimeInfo back to its default tool after the
    			// command runs; nothing happens when there is no command.
    			RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().loadDefaultTool();						
    		}
    }
    
	@Override
	protected void updateTargetRequest() {
		ChangeBoundsRequest request = (ChangeBoundsRequest) getTargetRequest();
		// Example: dragging a row by (7, 12) gives a size delta of (0, 12), and a column gives (7,
		// 0). The move delta stays (0, 0), and extended data is cleared each update.
		Dimension deltaLocation = getDragMoveDelta();
		Point newLocation = new Point(getLocation());
		Point moveDelta = new Point(0, 0);
		Dimension sizeDelta = new Dimension(0, 0);
		request.setConstrainedResize(false);
	
		if ((getResizeDirection() & PositionConstants.NORTH) != 0)
			sizeDelta.height += deltaLocation.height;

		if ((getResizeDirection() & PositionConstants.EAST) != 0)
			sizeDelta.width += deltaLocation.width;
		
		request.setMoveDelta(moveDelta);
		request.setSizeDelta(sizeDelta);
		request.setLocation(newLocation);
		request.setEditParts(getOperationSet());
		request.getExtendedData().clear();
	}
	
	private int getResizeDirection(){
		if(editPart instanceof TableLineEditPart){
			TableLine moveTableLine = (TableLine)(((TableLineEditPart) editPart).getModel()); 
			return (moveTableLine.isRow() ? PositionConstants.NORTH : PositionConstants.EAST); // rows resize vertically, columns horizontally
		}
		// -1 has every bit set, so for a part that is not a table line both the NORTH and EAST
		// tests pass and the size delta takes both drag components.
		return -1;
	}
	
	@Override
	protected void executeCommand(Command command) {
		// Runs the command only when the edit domain accepts it; otherwise it is dropped without
		// notice.
		if (Application.editDomain.canExecute(command, true)){ // if this is an edit that we can perform
			super.executeCommand(command);
		}
	}
}
