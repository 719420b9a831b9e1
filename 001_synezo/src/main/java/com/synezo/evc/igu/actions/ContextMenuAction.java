/*
 * Shows the viewer's context menu at a computed place, so it can be opened without the mouse.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/** Opens the viewer's context menu from the keyboard, below the first selected part. */
public class ContextMenuAction extends Action {
	private final GraphicalViewer viewer;

	public ContextMenuAction(GraphicalViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		Control control = viewer.getControl();
		Menu menu = control.getMenu();
		// Uses the control's own menu if set; otherwise the viewer's menu manager builds one, and
		// without either nothing happens.
		if (menu == null && viewer.getContextMenu() != null) {
			menu = viewer.getContextMenu().createContextMenu(control);
		}
		if (menu == null) {
			return;
		}
		if (!viewer.getSelectedEditParts().isEmpty()
				&& viewer.getSelectedEditParts().get(0) instanceof GraphicalEditPart) {
			// Works on a copy of the bounds, so translating it to absolute coordinates does not
			// move the figure.
			Rectangle r = ((GraphicalEditPart) viewer.getSelectedEditParts().get(0)).getFigure().getBounds().getCopy();
			((GraphicalEditPart) viewer.getSelectedEditParts().get(0)).getFigure().translateToAbsolute(r);
			// The menu opens at the part's lower left corner, converted from control to display
			// coordinates.
			menu.setLocation(control.toDisplay(r.x, r.bottom()));
		} else {
			// With no graphical part selected, the menu opens at the control's top left corner.
			menu.setLocation(control.toDisplay(0, 0));
		}
		menu.setVisible(true);
	}
}
