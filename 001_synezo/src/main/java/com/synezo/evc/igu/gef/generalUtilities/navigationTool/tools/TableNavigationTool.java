/*
 * Selection and navigation tool for the form editor. On each target update, updateTargetUnderMouse
 * hit-tests the mouse location to choose the target edit part. It also records the list column
 * index, the table header columns or the table header rows under the pointer. calculateCursor,
 * updateTargetRequest and handleButtonDown all read that shared state, so it must be refreshed
 * before they run. A press reports the clicked element to the current project, then either selects
 * whole table columns or rows by firing "selectEvent" on cells, or falls back to panning-selection
 * behaviour. Double clicks drill into containers and start direct editing, and commands run only
 * if the edit domain validates them.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import com.synezo.evc.igu.gef.form.ArrowEditPart;
import com.synezo.evc.igu.gef.form.ContainerEditPart;
import com.synezo.evc.igu.gef.form.ContainerEditPart2;
import com.synezo.evc.igu.gef.form.LockedEditPart;
import com.synezo.evc.igu.gef.form.ReadOnlyEditPart;
import com.synezo.evc.igu.gef.form.TableEditPart;
import com.synezo.evc.igu.gef.form.TableLineEditPart;
import com.synezo.evc.igu.gef.form.TextEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.HitTester;
import com.synezo.evc.igu.gef.generalUtilities.HitType;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractLookEditPart;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.DirectEditTool;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigableEditPart;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequest;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SelectionFeedbackEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.listado.editParts.ListEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListItemEditPart;
import com.synezo.evc.igu.gef.site.editParts.SiteRootEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.AbstractPaletteGroupPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.PaletteDrawerEditPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.ScreenFolderEditPart;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.SetContentEditableOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.PanningSelectionTool;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Cursor;

public class TableNavigationTool extends PanningSelectionTool {
	
	/**
	 * Index of the list column under the pointer after a COLUMN hit, or -1 when none; reset at
	 * every updateTargetUnderMouse.
	 */
	private int tableIndex = -1;
	/**
	 * Column indexes from a table column-header hit; replaced by a new empty list on every target
	 * update, so it only describes the latest hover.
	 */
	private ArrayList<Integer> selectedColumns = new ArrayList<Integer>();
	/**
	 * Row indexes from a table row-header hit; cleared together with selectedColumns on every
	 * target update.
	 */
	private ArrayList<Integer> selectedRows = new ArrayList<Integer>();
	
	/**
	 * A NavigationDragRequest is required because updateTargetRequest casts the target request to
	 * that type.
	 */
	@Override
	protected Request createTargetRequest() {
		NavigationDragRequest request = new NavigationDragRequest();
		request.setType(getCommandName());
		return request;
	}

	/**
	 * Fills the request with the target part, the innermost figure under the pointer and, over a
	 * list column, that column's cells.
	 */
	protected void updateTargetRequest() {
		super.updateTargetRequest();
		NavigationDragRequest targetRequest = ((NavigationDragRequest) getTargetRequest());
		targetRequest.setTargetPart(getTargetEditPart());
		if (getTargetEditPart() instanceof GraphicalEditPart && 
				((GraphicalEditPart)getTargetEditPart()).getFigure()!=null) {
			// A copy is translated to the figure's relative coordinates so the tool's own location
			// stays absolute.
			Point copy = getLocation().getCopy();
			((GraphicalEditPart)getTargetEditPart()).getFigure().translateToRelative(copy);
			targetRequest.setTargetFigure(
					((GraphicalEditPart)getTargetEditPart()).getFigure()
						.findFigureAt(copy));
		}
		else {
			// With no graphical figure, the figure is looked up through the viewer, which this
			// line assumes is a NavigationViewer.
			targetRequest.setTargetFigure(((NavigationViewer)getCurrentViewer()).findFigureAt(getLocation()));
		}
		// Collects the child at tableIndex from each list item; e.g. tableIndex 2 gathers the
		// third child of every ListItemEditPart.
		if (tableIndex != -1 && getTargetEditPart() instanceof ListEditPart) {
			List<EditPart> selected = new ArrayList<EditPart>();
			for (EditPart child : (List<EditPart>)getTargetEditPart().getChildren()) {
				if (child instanceof ListItemEditPart) {
					selected.add(
							(EditPart)((ListItemEditPart)child)
								.getChildren().get(tableIndex));
				}
			}
			targetRequest.setColumnParts(selected);
		}
		else {
			// Clearing to null stops column parts from a previous hover leaking into this request.
			targetRequest.setColumnParts((List) null);
		}
	}

	/**
	 * Cursor precedence runs from top to bottom: brush mode, then no target, then part-type cases,
	 * then table selection states, then panning, and finally drag-tracker and edit-policy checks.
	 */
	protected Cursor calculateCursor() {

		EditPart partToGetCursor = getTargetEditPart();
		String brocha = null;

		if (getCurrentViewer() != null) {
			brocha = (String) getCurrentViewer().getProperty("brocha");
		}

		// Brush mode overrides every other cursor, including the null-target case. A target removed
		// from the viewer since (deleted from the context menu) counts as none.
		if (brocha != null && brocha.equals("brocha"))
		{
			return ColorPalette.BRUSH_CURSOR;
		}
		else if (partToGetCursor == null || partToGetCursor.getParent() == null)
		{
			return null;
		}
		else if (partToGetCursor instanceof TableLineEditPart)
		{
			Point eventPt = getLocation();
			Point e2 = eventPt.getCopy();
			((TableLineEditPart)partToGetCursor).getFigure().translateToRelative(eventPt);
			e2.x = e2.x - eventPt.x;
			e2.y = e2.y - eventPt.y;
			
			// Over the line itself, the line figure is highlighted and gets a resize cursor
			// matching its orientation. Off the line, control falls through to the later checks.
			if (((TableLineEditPart)partToGetCursor).isOnLine(eventPt))
			{
				((TableLineEditPart)partToGetCursor).getFigure().setBackgroundColor(ColorPalette.LINE_HIGHLIGHT_COLOR);
	
				if (((TableLine)partToGetCursor.getModel()).isColumn()) {
					return Cursors.SIZEE;
				}
				else {
					return Cursors.SIZENS;
				}
			}
		}
		else if (partToGetCursor instanceof ArrowEditPart)
		{
			return SharedCursors.ARROW;
		}
		else if (partToGetCursor instanceof AbstractPaletteGroupPart ||
				partToGetCursor instanceof ScreenFolderEditPart)
			return SharedCursors.HAND;
		else if (partToGetCursor instanceof PaletteDrawerEditPart)
			return SharedCursors.ARROW;

		// The selection cursors below apply only in STATE_INITIAL, so they do not replace the
		// cursor once a drag or pan has begun.
		if (partToGetCursor instanceof ListItemEditPart && getState() == STATE_INITIAL) {
			return ColorPalette.ROW_SELECTION_CURSOR;
		}
		
		if (tableIndex != -1 && getState() == STATE_INITIAL) {
			return ColorPalette.COLUMN_SELECTION_CURSOR;
		}
		
		if (!selectedColumns.isEmpty() && getState() == STATE_INITIAL) {
			return ColorPalette.COLUMN_SELECTION_CURSOR;
		}
		
		if (!selectedRows.isEmpty() && getState() == STATE_INITIAL) {
			return ColorPalette.ROW_SELECTION_CURSOR;
		}

		// Panning (PAN or PAN_IN_PROGRESS) shows the pan cursor ahead of any part-specific cursor.
		if (isInState(PAN | PAN_IN_PROGRESS))
		{	
			return ColorPalette.PAN_CURSOR;
		}

		if (partToGetCursor instanceof AbstractLookEditPart)
		{

			// A part whose drag tracker is a LockedDragTracker cannot be moved, so it keeps the
			// arrow instead of the drag cursor.
			if( partToGetCursor.getDragTracker( getTargetRequest() ) instanceof LockedDragTracker )
				return SharedCursors.ARROW;
			else
				return getDragCursor();
		}
		else
		{
			// Parts with a SelectionFeedbackEditPolicy registered as "Selection Feedback" show the
			// arrow; all other parts use the default cursor.
			EditPolicy ep = partToGetCursor.getEditPolicy("Selection Feedback");
			if (	ep != null 
					&& ep instanceof SelectionFeedbackEditPolicy)
				return SharedCursors.ARROW;
			else
				return getDefaultCursor();
		}
	}

	/**
	 * The shared static flag ColorPalette.dragInProgress chooses between the move cursor and the
	 * size-all cursor.
	 */
	protected Cursor getDragCursor() {
		if( ColorPalette.dragInProgress )
			return ColorPalette.MOVE_CURSOR;
		return SharedCursors.SIZEALL;
	}

	protected boolean handleMove() {
		// The cursor is refreshed after every move because it depends on the hover state that the
		// inherited move handling updates.
		boolean result = super.handleMove();
		
		refreshCursor();
		return result;
	}
	protected boolean handleViewerExited() {
		// While a drag is in progress, leaving the viewer is ignored, so the current target and
		// state survive the exit.
		if( ColorPalette.dragInProgress )
			return false;
		return super.handleViewerExited();
	}	
	
	protected boolean handleButtonDown(int button) {
		EditPartManagerFactory.reset();
		// The project is told about the clicked part before any selection logic runs.
		notifySelectedElement((EditPart) getTargetEditPart());

		boolean shiftKeyPressed = false;
		// SWT.MOD1 is Ctrl, or Command on macOS. When it is held, the column or row selection adds
		// to the current selection instead of replacing it.
		if(getCurrentInput().isModKeyDown(SWT.MOD1))
		{
			shiftKeyPressed = true;
		}

		// A list-column hover keeps the inherited press handling. Header hits select cells and
		// return true without calling super, so no drag state begins.
		if (tableIndex != -1) {
			return super.handleButtonDown(button);
		}
		else if (!selectedColumns.isEmpty()) {
			selectTableColumns(shiftKeyPressed);
		}
		else if (!selectedRows.isEmpty()) {
			selectTableRows(shiftKeyPressed);
		}
		else {
			// Any leftover target feedback is erased before ordinary selection starts.
			eraseTargetFeedback();
			return super.handleButtonDown(button);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	protected void selectTableColumns(boolean shiftKeyPressed) {
		// Column and row selection act only when the target is a TableEditPart, which
		// findEditPartAt sets for header hits.
		if (getTargetEditPart() instanceof TableEditPart) {
			List<ITableCell> cellsOnSelection = new ArrayList<ITableCell>();
			
			if (!shiftKeyPressed) {
				RuntimeInfo.getActiveViewer().deselectAll();
			}
			List<EditPart> cells = (List<EditPart>) getTargetEditPart().getChildren();
			for (EditPart cell : cells) {
				if (cell.getModel() instanceof ITableCell) {
					ITableCell actualCell = (ITableCell) cell.getModel();
					int initCol = actualCell.getColumn();
					// A cell spanning columns 1 to 3 is checked at each column it covers. With
					// selectedColumns [2, 3], it is added once for each match, so twice here.
					for(int p=initCol; p<=initCol+actualCell.getColSpan()-1; p++)
					{
						if (selectedColumns.contains(p)) {
							cellsOnSelection.add(actualCell);
						}
					}
				}
			}
			fireCellSelection(cellsOnSelection);
		}
	}
	
	private void fireCellSelection(List<ITableCell> cellsOnSelection) {
		// Fires one event per entry, in list order; an empty list fires nothing.
		for (int index=0; index<cellsOnSelection.size(); index++){
			boolean lastItem = false;
			// Only the final entry passes true as the new value, marking the end of the batch.
			if (index == cellsOnSelection.size()-1) {
				lastItem = true;
			}
			// A Cell fires on its item group and a TextCell fires on itself; other ITableCell
			// types fire nothing.
			if (cellsOnSelection.get(index) instanceof Cell) {
				((Cell)cellsOnSelection.get(index)).getItemGroup().
						firePropertyChange("selectEvent", null, lastItem);
			}
			else if (cellsOnSelection.get(index) instanceof TextCell) {
				((TextCell)cellsOnSelection.get(index)).
						firePropertyChange("selectEvent", null, lastItem);
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected void selectTableRows(boolean shiftKeyPressed) {
		if (getTargetEditPart() instanceof TableEditPart) {
			List<ITableCell> cellsOnSelection = new ArrayList<ITableCell>();
			
			if (!shiftKeyPressed) {
				RuntimeInfo.getActiveViewer().deselectAll();
			}
			List<EditPart> cells = (List<EditPart>) getTargetEditPart().getChildren();
			for (EditPart cell : cells) {
				if (cell.getModel() instanceof ITableCell) {
					ITableCell actualCell = (ITableCell) cell.getModel();
					int initRow= actualCell.getRow();
					for(int p=initRow; p<=initRow+actualCell.getRowSpan()-1; p++)
					{
						if (selectedRows.contains(p)) {
							cellsOnSelection.add(actualCell);
						}
					}
				}
			}
			fireCellSelection(cellsOnSelection);
		}
	}
	
	protected boolean handleButtonUp(int button) {
		// Runs any pending command, such as one set by a double click, before the inherited
		// release handling finishes.
		executeCurrentCommand();
		return super.handleButtonUp(button);
	}

	protected boolean handleKeyDown(KeyEvent e) {

		// On ESC, brush or event mode is reset to "normal", the active tool is deactivated and the
		// domain's default tool is loaded.
		if (e.character == '\u001b' && !RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool().equals(RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain())) // ESC
		{
			String brocha = "normal";
			if (getCurrentViewer() != null) {
				brocha = (String) getCurrentViewer().getProperty("brocha");
			}
			if ((brocha != null) && brocha.equals("brocha") | brocha.equals("event"))
				getCurrentViewer().setProperty("brocha", "normal");
			
			RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool().deactivate();
			RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().loadDefaultTool();
		}
		boolean result = super.handleKeyDown(e);
		// The target is hit-tested again after a key press and its feedback is re-shown.
		updateTargetUnderMouse();
		showTargetFeedback();
		return result;
	}
	protected boolean handleDoubleClick(int button) {
	
		// Only button 1 does anything, but the double click is always reported as handled.
		if(button == 1) {
			if (getTargetEditPart() instanceof ContainerEditPart) {
				// A container with exactly one child passes the double click to that child. The
				// request and command are then rebuilt so the later button-up executes them.
				if (getTargetEditPart().getChildren()!=null && 
						getTargetEditPart().getChildren().size()==1) {
					setTargetEditPart((EditPart)getTargetEditPart().getChildren().get(0));
				}
				else {
					setTargetEditPart(getTargetEditPart());
				}

				updateTargetRequest();
				setCurrentCommand(getCommand());
		    }
			else  if (getTargetEditPart() instanceof ContainerEditPart2) {
				setTargetEditPart(getTargetEditPart());

				updateTargetRequest();
				setCurrentCommand(getCommand());
		    }

			// Navigable, text, read-only and locked parts start direct editing. Other look parts
			// are made content-editable when isContentEditable2 is false.
			if (getTargetEditPart() instanceof NavigableEditPart)
				startDirectEdit();
			else if (getTargetEditPart() instanceof TextEditPart ||
					 getTargetEditPart() instanceof ReadOnlyEditPart ||
					 getTargetEditPart() instanceof LockedEditPart)
				startDirectEdit();
			else if (getTargetEditPart() instanceof AbstractLookEditPart) 
			{
				if(!((AbstractLookEditPart)getTargetEditPart()).isContentEditable2())
					makeContentEditable((AbstractLookEditPart)getTargetEditPart());
			}
		}
		return true;
	}
	
	private void makeContentEditable(AbstractLookEditPart elementContainer) {
		// The operation is wrapped in an OperationCommand and executed through
		// Application.editDomain, not through this tool's command handling.
		SetContentEditableOperation operation = 
			new SetContentEditableOperation(((AbstractLookEditPart) elementContainer).getLookModel());

		OperationCommand command = new OperationCommand(operation);
		Application.editDomain.execute(command);
	}

	private void startDirectEdit() 
	{
		// The direct-edit request is placed at the current mouse location. The DirectEditTool is
		// given the viewer, request and target, and the tool instance is not kept.
		DirectEditRequest e = new DirectEditRequest();
		e.setLocation(getCurrentInput().getMouseLocation());

		new DirectEditTool(
				getTargetEditPart().getViewer(),
				e,
				getTargetEditPart()
		);
	}
	
	protected boolean updateTargetUnderMouse() throws NullPointerException {

		// Table state is cleared first so a miss or a locked target leaves no stale column or row
		// indexes.
		tableIndex = -1;
		selectedColumns = new ArrayList<Integer>();
		selectedRows = new ArrayList<Integer>();
		
		if(!isTargetLocked())
		{
			EditPart hoverEditPart = null;
			EditPartViewer viewer = null;
			// Falls back to the active viewer when the tool has no current viewer.
			if (getCurrentViewer() != null) {
				viewer = getCurrentViewer();
			}
			else {
				viewer = RuntimeInfo.getActiveViewer();
			}
			EditPart mainPart = null;
			
			Point c = getLocation().getCopy();

			if (viewer != null) {
				mainPart = findEditPartAt(c, viewer);
			}
			if (mainPart != null) {
				// The hit part is asked for its target for this request, which may be a different
				// part than the one hit.
				hoverEditPart = mainPart.getTargetEditPart(getTargetRequest());
			}

			boolean changed = getTargetEditPart() != hoverEditPart;
			setTargetEditPart(hoverEditPart);
			// Returns true only when the target actually changed.
			return changed;
		}
		return false;
	}

	private EditPart findEditPartAt(Point c, EditPartViewer viewer) {

		Point copy = c.getCopy();

		EditPart tablePart = null;
		HitType type = null;
		// Special hit testing runs only in an EditorViewer. Hit types are tried in HitTester's
		// order, and the first non-null result sets both the part and the hit kind.
		if (viewer instanceof EditorViewer) {
			HitType[] hitTypes = HitTester.getHitTypes();
			for (HitType hitType : hitTypes) {
				Pair result = HitTester.hitTest(viewer, c, hitType);
				if (result != null) {
					tablePart = (EditPart) result.first;
					type = (HitType) result.second;
					break;
				}
			}
		}
		// Plain hit under the pointer, used whenever no special hit type applies.
		EditPart hoverEditPart = viewer.findObjectAt(c);

		if (type != null) {

			// For most hit kinds, the plain hit is replaced by the hit-tested part when it lies
			// inside that part. Otherwise a fresh plain lookup is used.
			switch (type) {
				case TABLE:
				case TEXT_TABLE: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
					} else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case GRID: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
					} else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case COLUMN: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
						// A COLUMN hit also records the list column index that updateTargetRequest
						// and calculateCursor read.
						tableIndex = HitTester.getColumnIndex(c.getCopy(), tablePart);
					} else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case ROW: {
					// A ROW hit tests against the row part that HitTester returns, not against the
					// whole table.
					EditPart rowEditPart = HitTester.getRowEditPart(c.getCopy(), tablePart);
					if (EditPartUtils.isInside(hoverEditPart, rowEditPart)) {
						hoverEditPart = rowEditPart;
					} else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case TABLE_LINE: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
					} else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case TABLE_COLUMN:
				case TEXT_TABLE_COLUMN: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
						// Header hits also record the covered column indexes that handleButtonDown
						// will select.
						selectedColumns = HitTester.getColumnIndexes(c.getCopy(), tablePart);
					}
					else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case TABLE_ROW:
				case TEXT_TABLE_ROW: {
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
						// Records the covered row indexes for selectTableRows.
						selectedRows = HitTester.getRowIndexes(c.getCopy(), tablePart);
					}
					else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				}
				case MENU:
					if (EditPartUtils.isInside(hoverEditPart, tablePart)) {
						hoverEditPart = tablePart;
					}
					else {
						hoverEditPart = viewer.findObjectAt(copy);
					}
					break;
				default:
					break;
			}
		}

		return hoverEditPart;
	}

	/**
	 * Tells the current project which element was clicked.
	 * @param part the edit part under the mouse
	 */
	private void notifySelectedElement(EditPart part) {
		// A null part fires nothing. Otherwise the first matching branch decides the single
		// "selected_element" value that is fired.
		EVCProjectModel currentProject = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
		if (part != null) {
			// Commentable models are sent as-is, except custom components, custom component items
			// and templates, which are handled by the later branches.
			if(part.getModel() instanceof AbstractModel && ((AbstractModel)part.getModel()).isCommentable() && !(part.getModel() instanceof CustomComponent) && !(part.getModel() instanceof CustomComponentItem)&& !(part.getModel() instanceof Template)){
				currentProject.firePropertyChange("selected_element", null, part.getModel());
			}
			else if (part.getModel() instanceof ItemGroup && ((ItemGroup)part.getModel()).getCanvasObject() instanceof Screen && ((ItemGroup)part.getModel()).isMain()) {
				currentProject.firePropertyChange("selected_element", null, (Screen)((ItemGroup)part.getModel()).getCanvasObject());					
			}
			else if (part.getModel() instanceof ItemGroup && ((ItemGroup)part.getModel()).getCanvasObject() instanceof Template && ((ItemGroup)part.getModel()).isMain()) {
				currentProject.firePropertyChange("selected_element", null, (Template)((ItemGroup)part.getModel()).getCanvasObject());					
			}
			else if (part.getModel() instanceof ItemGroup && ((ItemGroup)part.getModel()).getCanvasObject() instanceof CustomComponent)  {
				currentProject.firePropertyChange("selected_element", null, (CustomComponent)((ItemGroup)part.getModel()).getCanvasObject());	
			}
			else if (part.getModel() instanceof CustomComponentItem)  {
				currentProject.firePropertyChange("selected_element", null, (CustomComponentItem)part.getModel());	
			}
			else if (!(part.getModel() instanceof ToolEntry) && !(part instanceof SiteRootEditPart)){
				currentProject.firePropertyChange("selected_element", null, null);
			}
		}

	}
	
	@Override
	protected void executeCommand(Command command) {
		// The command runs only if Application.editDomain validates it; a command that fails
		// validation is dropped silently.
		if(Application.editDomain.validate(command, true))
			super.executeCommand(command);
	}
}
