/*
 * Starts an in-place edit from a direct edit request. A part that understands the request handles
 * it itself; otherwise a text model gets a StyledText over its figure, wrapped in a
 * LockedEditPartManager and registered as the viewer's current manager. Escape, or Return in a
 * table cell, ends the edit through the factory reset, which keeps the typed text.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.TextBox;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

/**
 * Starts editing a part in place. A part with a direct edit policy gets the request; the text of
 * a text item is edited in a StyledText laid over its figure, ended by Escape (a table cell's also
 * by Return) or by a click on the canvas.
 */
public class DirectEditTool {

	public DirectEditTool(EditPartViewer viewer, DirectEditRequest request, EditPart target) {
		// A null or inactive target is ignored.
		if (target == null || !target.isActive()) {
			return;
		}
		if (target.understandsRequest(request)) {
			target.performRequest(request);
		} else if (target.getModel() instanceof TextBox && target instanceof GraphicalEditPart
				&& viewer.getControl() instanceof Composite) {
			edit(viewer, (GraphicalEditPart) target, (TextBox) target.getModel());
		}
	}

	private void edit(EditPartViewer viewer, GraphicalEditPart part, TextBox model) {
		IFigure figure = part.getFigure();
		Rectangle r = figure.getBounds().getCopy();
		// Converted to absolute coordinates, which match the viewer control the StyledText is
		// placed on.
		figure.translateToAbsolute(r);
		StyledText text = new StyledText((Composite) viewer.getControl(), SWT.MULTI | SWT.WRAP);
		// At least 20x16, so an empty or tiny figure still gets a usable box.
		text.setBounds(r.x, r.y, Math.max(r.width, 20), Math.max(r.height, 16));
		text.setFont(figure.getFont());
		// A null model text starts the edit empty.
		text.setText(model.getText() == null ? "" : model.getText());
		// Everything starts selected, so typing replaces the text and style tools apply to all of
		// it.
		text.selectAll();
		LockedEditPartManager manager = new LockedEditPartManager(part, text);
		// Registering first commits and unmaps any edit already running.
		EditPartManagerFactory.register(viewer, manager);
		// the style tools take the manager, which styles the characters, when the selection is set
		viewer.setSelection(viewer.getSelection());
		text.addListener(SWT.Traverse, e -> {
			// Escape always ends the edit; Return ends it only for a table cell, and otherwise
			// inserts a line break in this multi-line box.
			if (e.detail == SWT.TRAVERSE_ESCAPE || (e.detail == SWT.TRAVERSE_RETURN && model instanceof ITableCell)) {
				// Cancels the traversal, so focus stays put while reset commits and disposes the
				// box.
				e.doit = false;
				EditPartManagerFactory.reset();
			}
		});
		text.setFocus();
	}
}
