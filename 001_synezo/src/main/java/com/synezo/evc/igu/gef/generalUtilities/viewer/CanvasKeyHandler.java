/*
 * Turns arrow keys into one-pixel moves of the selected parts, sent as the same move request a
 * mouse drag would send. The parts' commands are gathered into one compound command on the
 * viewer's command stack, so one undo takes back the whole step. Any other key, a key held with a
 * modifier, or a key aimed at another widget falls through to the bound-action handling of
 * KeyHandler.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.MoveBoundsRequest;
import com.synezo.evc.model.actions.interfaces.IItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * Keys of the canvas: the arrows move the selected items that are not locked one pixel, as a mouse
 * move does (a move request to each part, one command); the bound actions run on their key strokes.
 */
public class CanvasKeyHandler extends KeyHandler {

	private final EditPartViewer viewer;

	public CanvasKeyHandler(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Left gives dx=-1, right dx=1, up dy=-1, down dy=1. Any other key leaves both at 0.
		int dx = event.keyCode == SWT.ARROW_LEFT ? -1 : event.keyCode == SWT.ARROW_RIGHT ? 1 : 0;
		int dy = event.keyCode == SWT.ARROW_UP ? -1 : event.keyCode == SWT.ARROW_DOWN ? 1 : 0;
		// the outline shares these keys; with a modifier they are the bound order shortcuts
		if (dx == 0 && dy == 0 || (event.stateMask & SWT.MODIFIER_MASK) != 0 || event.widget != viewer.getControl()) {
			return super.keyPressed(event);
		}
		List<EditPart> parts = new ArrayList<EditPart>();
		for (Object part : viewer.getSelectedEditParts()) {
			Object model = ((EditPart) part).getModel();
			// Only unlocked parts go into the request, so its edit-part list matches the parts
			// that are asked for commands.
			if (!(model instanceof IItem && ((IItem) model).isLocked())) { // a locked item stays, as with the mouse
				parts.add((EditPart) part);
			}
		}
		MoveBoundsRequest request = new MoveBoundsRequest();
		request.setType(RequestConstants.REQ_MOVE);
		request.setEditParts(parts);
		request.setMoveDelta(new Point(dx, dy));
		CompoundCommand move = new CompoundCommand();
		for (EditPart part : parts) {
			// In GEF a part that returns no command adds nothing to the compound.
			move.add(part.getCommand(request));
		}
		// An empty compound cannot execute in GEF, so nothing happens when every selected part is
		// locked or none can move.
		if (move.canExecute()) {
			viewer.getEditDomain().getCommandStack().execute(move);
		}
		// The arrow is consumed even when nothing moved, so it never reaches the bound actions.
		return true;
	}
}
