/*
 * Zoom tool that can hand mouse input to a drag tracker taken from a navigation handle under the
 * pointer. On a move outside a drag, handleMove looks for a handle at the pointer and installs
 * that handle's tracker through setDragTracker. setDragTracker deactivates the previous tracker
 * and activates the new one with this tool's domain and viewer. While a tracker is installed,
 * mouse down, up and drag and native drag events go to it, and the zoom tool's button-up and
 * drag-in-progress handling is skipped. With no tracker, the zoom tool handles these events
 * itself. Deactivating the tool or finishing a native drag drops the tracker.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.NavigationHandle;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.NavigationDragTracker;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Handle;
import org.eclipse.gmf.runtime.diagram.ui.internal.tools.ZoomTool;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.events.MouseEvent;

public class DragTrackerZoomTool extends ZoomTool
{

	/**
	 * Reference to the current drag tracker.
	 */
	private DragTracker dragTracker;

	/**
	 * Sole constructor.
	 */
	public DragTrackerZoomTool(boolean updateCommandExecutionMonitor)
	{
		super(updateCommandExecutionMonitor);
	}

	protected DragTracker getDragTracker()
	{
		return dragTracker;
	}

	public void setDragTracker(DragTracker dragTracker)
	{
		// Setting the same tracker again returns at once, so hovering over one handle does not
		// deactivate and reactivate its tracker on every move.
		if (dragTracker == this.dragTracker)
			return;
		if (this.dragTracker != null)
			this.dragTracker.deactivate();
		this.dragTracker = dragTracker;
		if (dragTracker != null)
		{
			// The new tracker gets this tool's edit domain before it is activated and the current
			// viewer after; the cursor is then refreshed whether a tracker was installed or
			// cleared.
			dragTracker.setEditDomain(getDomain());
			dragTracker.activate();
			dragTracker.setViewer(getCurrentViewer());
		}
		refreshCursor();
	}

	/**
	 *  Releases the current drag tracker before deactivating the tool.
	 *  @see Tool#deactivate()
	 */
	@Override
	public void deactivate()
	{
		// The tracker is dropped and deactivated first, so it does not stay active after the tool
		// is gone.
		setDragTracker(null);
		super.deactivate();
	}

	/**
	 * Forwards <i>drag</i> mouseEvents on to the current <code>DragTracker</code>, if there is one.
	 *
	 * @see org.eclipse.gef.tools.AbstractTool#mouseDrag(MouseEvent,
	 *      EditPartViewer)
	 */
	@Override
	public void mouseDrag(MouseEvent e, EditPartViewer viewer)
	{
		if (getDragTracker() != null)
			getDragTracker().mouseDrag(e, viewer);
		// The zoom tool still receives the drag after the tracker has seen it.
		super.mouseDrag(e, viewer);
	}

	/**
	 * @see Tool#handleNativeDragFinished(DragSourceEvent)
	 */
	@Override
	public boolean handleNativeDragFinished(DragSourceEvent event)
	{
		if (getDragTracker() != null)
			getDragTracker().nativeDragFinished(event, getCurrentViewer());
		// Once a native drag ends the tracker is discarded; the next move outside a drag picks a
		// new one.
		setDragTracker(null);
		return true;
	}

	/**
	 * @see Tool#handleNativeDragStarted(DragSourceEvent)
	 */
	@Override
	public boolean handleNativeDragStarted(DragSourceEvent event)
	{
		if (getDragTracker() != null)
			getDragTracker().nativeDragStarted(event, getCurrentViewer());
		// After the tracker has seen the start of the native drag, the tool returns to its initial
		// state.
		setState(STATE_INITIAL);
		return true;
	}

	/** 
	 *  @see org.eclipse.gef.tools.AbstractTool#handleDragInProgress())
	 */
	@Override
	protected boolean handleDragInProgress()
	{
		if (getDragTracker() == null) 
		{
			return super.handleDragInProgress();
		} 
		else
		{
			// Only navigation trackers are told to update; any other tracker gets nothing here,
			// but the drag still counts as handled.
			if (getDragTracker() instanceof NavigationDragTracker)
			{
				((NavigationDragTracker) getDragTracker()).updateDrag();
			}
			return true;
		}
	}

	/**
	 * If there is no drag tracker, then the behavior is identical to the AbstractTool one.  Otherwise,
	 * this does nothing besides return ok to indicate the event has been handled.
	 *
	 * @param button
	 *            The button that was released
	 *
	 * @return ok flag
	 */
	@Override
	protected boolean handleButtonUp(int button)
	{
		if (getDragTracker() == null)
		{
			return super.handleButtonUp(button);
		}
		return true;
	}

	@Override
	public void mouseUp(MouseEvent e, EditPartViewer viewer)
	{
		if (getDragTracker() != null)
		{
			getDragTracker().mouseUp(e, viewer);
			// After forwarding, the tool returns to its initial state, so an event the tracker
			// handled does not advance this tool's own state.
			setState(STATE_INITIAL);
		}
		else
			super.mouseUp(e, viewer);
	}

	@Override
	public void mouseDown(MouseEvent e, EditPartViewer viewer)
	{
		if (getDragTracker() != null)
		{
			getDragTracker().mouseDown(e, viewer);
			// Same reset as on mouse up, so a press the tracker takes does not start this tool's
			// own drag state.
			setState(STATE_INITIAL);
		}
		else
			super.mouseDown(e, viewer);
	}

	@Override
	protected boolean stateTransition(int from, int to)
	{
		// Any transition is accepted and applied whatever the current state is, and the caller is
		// always told it happened.
		setState(to);
		return true;
	}

	@Override
	protected boolean handleMove()
	{
		// Handles are looked up only when no drag is in progress, so a tracker keeps control for
		// the whole of a drag.
		if (!isInState(STATE_DRAG_IN_PROGRESS | STATE_ACCESSIBLE_DRAG_IN_PROGRESS))
		{
			if (getDragTracker() != null)
				setDragTracker(null);
			if (getCurrentViewer() instanceof GraphicalViewer)
			{
				Handle selectedHandle =
					((GraphicalViewer) getCurrentViewer()).findHandleAt(getLocation());
				// Example: with the pointer over a navigation handle, its tracker is installed and
				// true is returned, skipping the zoom tool's move handling. Any other handle, or
				// empty space, clears the tracker and falls through to super.handleMove.
				if (selectedHandle != null && selectedHandle instanceof NavigationHandle)
				{
					setDragTracker(selectedHandle.getDragTracker());
					return true;
				}
				else
				{
					setDragTracker(null);
					getDefaultCursor();
				}
			}
		}
		return super.handleMove();
	}
}
