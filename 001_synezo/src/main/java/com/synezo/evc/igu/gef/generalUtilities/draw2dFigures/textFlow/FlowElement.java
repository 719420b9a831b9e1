/*
 * Base of every flow figure. It creates its own layout manager at construction and holds the
 * context that its parent's layout sets on each pass. Subclasses add boxes during layout and then
 * set their bounds from those boxes in postLayout. Those bounds do not invalidate the figure.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A figure of a text flow. Its layout puts boxes in the layout of its parent (its context) and,
 * once the whole flow is laid out, postLayout takes the figure's bounds from those boxes. Box
 * coordinates are relative to the content of the nearest block.
 */
public abstract class FlowElement extends Figure {

	private ContainerLayout flowContext;

	public FlowElement() {
		// This runs before the subclass's field initializers, so createFlowLayout must not use
		// fields of its own class.
		setLayoutManager(createFlowLayout());
	}

	protected abstract LayoutManager createFlowLayout();

	public ContainerLayout getFlowContext() {
		return flowContext;
	}

	public void setFlowContext(ContainerLayout context) {
		flowContext = context;
	}

	/** Sets the bounds from the boxes laid out, then lets the children do the same. */
	public abstract void postLayout();

	/**
	 * Adds to width[0] the width of this figure's leading text that cannot be split from the text
	 * before it; true when a break was found, so the lookahead ends here.
	 */
	public boolean computeLookahead(int[] width) {
		return false;
	}

	/**
	 * Bounds set from the boxes do not invalidate the figure, which would lay it out again outside
	 * its context. The root of a flow is placed like any figure.
	 */
	@Override
	public void setBounds(Rectangle r) {
		if (!(getParent() instanceof FlowElement)) {
			super.setBounds(r);
			return;
		}
		// Equal bounds are skipped, so there is no erase or repaint.
		if (bounds.equals(r)) {
			return;
		}
		// Erases the old area, stores the bounds, notifies move listeners and repaints the new
		// area, without calling invalidate.
		erase();
		bounds.setBounds(r);
		fireFigureMoved();
		repaint();
	}

	/** Origin, in figure coordinates, of the content of the nearest enclosing block. */
	protected Point getBlockOrigin() {
		// Walks up the parents to the nearest block. If there is none, the origin is (0, 0).
		for (Figure f = (Figure) getParent(); f != null; f = (Figure) f.getParent()) {
			if (f instanceof BlockFigure) {
				return ((BlockFigure) f).getContentOrigin();
			}
		}
		return new Point(0, 0);
	}
}
