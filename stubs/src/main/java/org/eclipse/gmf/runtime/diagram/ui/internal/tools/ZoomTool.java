// Stand-in for org.eclipse.gmf.runtime.diagram.ui.internal.tools.ZoomTool (not served by any
// reachable registry); only the members this program calls (its subclass overrides AbstractTool
// hooks and calls the super implementations written here).
package org.eclipse.gmf.runtime.diagram.ui.internal.tools;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.tools.AbstractTool;

/**
 * Click zooms one level in (one level out with Shift) and centres the clicked point; dragging a
 * rectangle zooms so that the rectangle fills the view. zoomIn false swaps the two directions.
 */
public class ZoomTool extends AbstractTool {

	private final boolean zoomIn;
	private RectangleFigure marquee;

	public ZoomTool(boolean zoomIn) {
		this.zoomIn = zoomIn;
		setDefaultCursor(SharedCursors.CROSS);
	}

	@Override
	protected String getCommandName() {
		return "zoom";
	}

	@Override
	public void deactivate() {
		eraseMarquee();
		super.deactivate();
	}

	@Override
	protected boolean handleButtonDown(int button) {
		if (button == 1)
			stateTransition(STATE_INITIAL, STATE_DRAG);
		return true;
	}

	@Override
	protected boolean handleDragStarted() {
		return stateTransition(STATE_DRAG, STATE_DRAG_IN_PROGRESS);
	}

	@Override
	protected boolean handleDragInProgress() {
		if (isInState(STATE_DRAG_IN_PROGRESS)) {
			if (marquee == null) {
				marquee = new RectangleFigure();
				marquee.setFill(false);
				marquee.setLineStyle(Graphics.LINE_DOT);
				marquee.setForegroundColor(ColorConstants.black);
				getFeedbackLayer().add(marquee);
			}
			Rectangle r = new Rectangle(getStartLocation(), getLocation());
			marquee.translateToRelative(r);
			marquee.setBounds(r);
		}
		return true;
	}

	@Override
	protected boolean handleButtonUp(int button) {
		ZoomManager zm = getZoomManager();
		if (zm != null && isInState(STATE_DRAG_IN_PROGRESS))
			zoomTo(zm, new Rectangle(getStartLocation(), getLocation()));
		else if (zm != null && isInState(STATE_DRAG))
			zoomAt(zm, getLocation(), zoomIn != getCurrentInput().isShiftKeyDown());
		eraseMarquee();
		setState(STATE_INITIAL);
		return true;
	}

	/** One zoom level in or out, keeping the point p (viewer coordinates) in the view centre. */
	private void zoomAt(ZoomManager zm, Point p, boolean in) {
		PrecisionPoint model = toModel(zm, p);
		if (in)
			zm.zoomIn();
		else
			zm.zoomOut();
		Dimension size = zm.getViewport().getClientArea().getSize();
		zm.setViewLocation(new Point((int) (model.preciseX * zm.getZoom()) - size.width / 2,
				(int) (model.preciseY * zm.getZoom()) - size.height / 2));
	}

	/** Zooms so that r (viewer coordinates) fills the view, with its top-left corner at the origin. */
	private void zoomTo(ZoomManager zm, Rectangle r) {
		PrecisionPoint topLeft = toModel(zm, r.getTopLeft());
		Dimension size = zm.getViewport().getClientArea().getSize();
		double factor = Math.min(size.width / (double) Math.max(1, r.width),
				size.height / (double) Math.max(1, r.height));
		zm.setZoom(zm.getZoom() * factor);
		zm.setViewLocation(new Point((int) (topLeft.preciseX * zm.getZoom()), (int) (topLeft.preciseY * zm.getZoom())));
	}

	private PrecisionPoint toModel(ZoomManager zm, Point p) {
		Point view = zm.getViewport().getViewLocation();
		return new PrecisionPoint((p.x + view.x) / zm.getZoom(), (p.y + view.y) / zm.getZoom());
	}

	private ZoomManager getZoomManager() {
		RootEditPart root = getCurrentViewer().getRootEditPart();
		if (root instanceof ScalableRootEditPart)
			return ((ScalableRootEditPart) root).getZoomManager();
		if (root instanceof ScalableFreeformRootEditPart)
			return ((ScalableFreeformRootEditPart) root).getZoomManager();
		return null;
	}

	private IFigure getFeedbackLayer() {
		return LayerManager.Helper.find(getCurrentViewer().getRootEditPart()).getLayer(LayerConstants.FEEDBACK_LAYER);
	}

	private void eraseMarquee() {
		if (marquee != null) {
			marquee.getParent().remove(marquee);
			marquee = null;
		}
	}
}
