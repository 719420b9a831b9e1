/*
 * Base edit policy for navigation requests. It produces no command, no source, and a target that
 * knows only its host; subclasses fill these in. It supplies the host's content pane as the drop
 * area, a two-pixel outline of the host as drop feedback, and a lookup of the child under the drop
 * point that the dropped model would replace.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

/**
 * Component policy for navigation requests (palette entries, tree nodes and the like dragged
 * onto a part). This base builds no command; subclasses build one in
 * {@link #buildCommand(Object, EditPart, Request, int)}.
 */
public class AbstractNavigationTool extends GraphicalEditPolicy {

	/** Builds the command moving or adding <code>obj</code> to <code>destination</code>. */
	protected Command buildCommand(Object obj, EditPart destination, Request request, int reqType) {
		// A null command means GEF treats the request as not executable.
		return null;
	}

	/** The figure a navigation request must fall inside: the host's content pane. */
	protected IFigure getTargetFigure() {
		return ((GraphicalEditPart) getHost()).getContentPane();
	}

	protected IFigure createFeedbackFigure() {
		// Delegates so subclasses can replace only newFeedbackFigure.
		return newFeedbackFigure();
	}

	/** An outline around the host on the feedback layer. */
	protected IFigure newFeedbackFigure() {
		IFigure hostFigure = ((GraphicalEditPart) getHost()).getFigure();
		Rectangle bounds = hostFigure.getBounds().getCopy();
		// Converted to absolute and then to feedback-layer coordinates, so the outline lines up
		// with the host under zoom and scrolling.
		hostFigure.translateToAbsolute(bounds);
		getFeedbackLayer().translateToRelative(bounds);
		RectangleFigure figure = new RectangleFigure();
		// Unfilled, so the host stays visible inside the outline.
		figure.setFill(false);
		figure.setLineWidth(2);
		figure.setForegroundColor(ColorPalette.DROP_INDICATOR_COLOR);
		figure.setBounds(bounds);
		return figure;
	}

	public IFigure getSourceFigure(Request request) {
		// The base policy has no source figure or source part for a request.
		return null;
	}

	public EditPart getSourceEditPart(Request request) {
		return null;
	}

	public NavigationTarget createNavigationTarget(Request request) {
		NavigationTarget target = new NavigationTarget();
		// The target knows only its host; other fields are left to subclasses.
		target.setHostPart(getHost());
		return target;
	}

	/**
	 * The child of the host under the request location that the model is dropped on, so the
	 * model takes its place; null when there is none.
	 */
	protected EditPart findReplacingEditPart(Request request, AbstractModel model, AbstractModel destination) {
		// Only a NavigationRequest with a location can find a child.
		if (!(request instanceof NavigationRequest) || ((NavigationRequest) request).getLocation() == null) {
			return null;
		}
		Point location = ((NavigationRequest) request).getLocation();
		for (Object child : getHost().getChildren()) {
			// The child that already shows the dragged model is skipped, so an element never
			// replaces itself; non-graphical children are skipped too, and the first hit in child
			// order wins.
			if (child instanceof GraphicalEditPart && ((EditPart) child).getModel() != model) {
				IFigure f = ((GraphicalEditPart) child).getFigure();
				Rectangle r = f.getBounds().getCopy();
				// Converted to absolute coordinates before comparing with the request location.
				f.translateToAbsolute(r);
				if (r.contains(location)) {
					return (EditPart) child;
				}
			}
		}
		return null;
	}
}
