/*
 * Accepts a drop only when the transferred template is a widget tool part. While dragging, the
 * navigation request is refreshed with that part, the tool's creation operation, the pointer
 * location and the target part; on drop, the target part's command gets the drop point converted
 * into the container's client coordinates and runs on the application edit domain.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.commands.AbstractOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequestImpl;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.widgets.WidgetTool;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop of a widget tool dragged from a widget palette: a navigation request carrying the tool's
 * part and creation operation goes to the container under the pointer, and its command creates
 * the widget where it was dropped.
 */
public class WidgetDropTargetListener extends AbstractTransferDropTargetListener {

	public WidgetDropTargetListener(EditPartViewer viewer) {
		super(viewer, TemplateTransfer.getInstance());
	}

	@Override
	public boolean isEnabled(DropTargetEvent event) {
		// Any other template, including null, disables this listener for the drag, whatever the
		// superclass would decide.
		return TemplateTransfer.getInstance().getTemplate() instanceof WidgetToolEditPart && super.isEnabled(event);
	}

	@Override
	protected Request createTargetRequest() {
		NavigationRequestImpl request = new NavigationRequestImpl();
		request.setType("NAV-REQ-MOVE");
		request.setSize(new Dimension());
		return request;
	}

	@Override
	protected void updateTargetRequest() {
		NavigationRequestImpl request = (NavigationRequestImpl) getTargetRequest();
		WidgetToolEditPart part = (WidgetToolEditPart) TemplateTransfer.getInstance().getTemplate();
		List<Object> objects = new ArrayList<Object>();
		objects.add(part);
		request.setObjects(objects);
		request.setPartClass(((WidgetTool) part.getModel()).getOperation());
		request.setLocation(getDropLocation());
		request.setTargetEditPart(getTargetEditPart());
	}

	@Override
	protected void updateTargetEditPart() {
		super.updateTargetEditPart();
		((NavigationRequestImpl) getTargetRequest()).setTargetEditPart(getTargetEditPart());
	}

	@Override
	protected void handleDrop() {
		// Both are refreshed before asking for the command, so it reflects the final drop position
		// rather than the last drag-over event.
		updateTargetRequest();
		updateTargetEditPart();
		// Without a target part there is no command, and the drop is refused below.
		Command command = getTargetEditPart() == null ? null : getCommand();
		if (command instanceof AbstractOperationCommand && command.canExecute()) {
			// the drop point, relative to the layout container as the layout policy computes it
			IFigure container = ((GraphicalEditPart) getTargetEditPart()).getContentPane();
			// Copied so the listener's own drop location is not changed. Example: an absolute
			// point (200,150) over a container whose client area starts at (55,45) in the same
			// coordinates places the widget at (145,105).
			Point p = getDropLocation().getCopy();
			container.translateToRelative(p);
			container.translateFromParent(p);
			p.translate(container.getClientArea().getLocation().getNegated());
			((AbstractOperationCommand) command).setLocation(new EVCPoint(p.x, p.y));
			Application.editDomain.executeCommand(command);
		} else {
			// Marks the drop as not done, so the drag source does not treat it as a move or copy.
			getCurrentEvent().detail = DND.DROP_NONE;
		}
	}
}
