package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.MoveBoundsRequest;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * Keys of the canvas: the arrows move the selected items one pixel, as a mouse move does (a move
 * request to each part, one command); the bound actions run on their key strokes.
 */
public class CanvasKeyHandler extends KeyHandler {

	private final EditPartViewer viewer;

	public CanvasKeyHandler(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		int dx = event.keyCode == SWT.ARROW_LEFT ? -1 : event.keyCode == SWT.ARROW_RIGHT ? 1 : 0;
		int dy = event.keyCode == SWT.ARROW_UP ? -1 : event.keyCode == SWT.ARROW_DOWN ? 1 : 0;
		if (dx == 0 && dy == 0 || event.widget != viewer.getControl()) { // the outline shares these keys
			return super.keyPressed(event);
		}
		MoveBoundsRequest request = new MoveBoundsRequest();
		request.setType(RequestConstants.REQ_MOVE);
		request.setEditParts(viewer.getSelectedEditParts());
		request.setMoveDelta(new Point(dx, dy));
		CompoundCommand move = new CompoundCommand();
		for (Object part : viewer.getSelectedEditParts()) {
			move.add(((EditPart) part).getCommand(request));
		}
		if (move.canExecute()) {
			viewer.getEditDomain().getCommandStack().execute(move);
		}
		return true;
	}
}
