/*
 * Lays out a flow figure's children and serves as their context in the same pass. layout first
 * calls initLayout. It then gives each child this object as its context and validates the child,
 * which adds the child's boxes here. Finally it calls flush and reset. Lines are created lazily
 * through createChildFigure. The LayoutManager sizing and constraint methods do nothing, because
 * sizes come from the boxes.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Layout of a flow figure holding other flow figures. It is also the context of its children:
 * they add their boxes to its current line, or block boxes on a line of their own.
 */
public abstract class ContainerLayout implements LayoutManager {

	private final FlowElement owner;
	/**
	 * Created on demand by getCurrentLine and cleared by reset at the end of each pass, so each
	 * pass starts without a line.
	 */
	protected LineBox currentLine;

	protected ContainerLayout(FlowElement owner) {
		this.owner = owner;
	}

	protected FlowElement getFlowFigure() {
		return owner;
	}

	/** The layout the owner's boxes go to. */
	protected ContainerLayout getContext() {
		return owner.getFlowContext();
	}

	public final void layout(IFigure container) {
		initLayout();
		List<?> children = owner.getChildren();
		for (int i = 0; i < children.size(); i++) {
			FlowElement child = (FlowElement) children.get(i);
			// The context is set on every pass, before validation, so each child adds its boxes to
			// this layout.
			child.setFlowContext(this);
			if (isLayoutPending(child)) {
				// isLayoutPending is always true here, so every child is laid out again even when
				// it is already valid.
				child.invalidate();
			}
			child.validate();
		}
		flush();
		// reset runs after flush, so flush still sees the last line.
		reset();
	}

	/** Whether the children are laid out again; their boxes must go to the new lines. */
	boolean isLayoutPending(Figure child) {
		return true;
	}

	/** Prepares a layout pass. */
	protected abstract void initLayout();

	/** Makes a new current line. */
	protected abstract void createChildFigure();

	/** Passes what is left of the pass to the context. */
	protected abstract void flush();

	protected void reset() {
		currentLine = null;
	}

	protected LineBox getCurrentLine() {
		if (currentLine == null) {
			// createChildFigure must set currentLine, or this method returns null.
			createChildFigure();
		}
		return currentLine;
	}

	/** Adds a box to the current line; a block box is put on a line of its own. */
	public void addLine(FlowBox box) {
		if (box instanceof BlockBox) {
			// Block boxes bypass the current line and are placed by layout(FlowBox).
			layout(box);
		} else {
			getCurrentLine().add(box);
		}
	}

	/** Puts a block box on a line of its own. */
	public abstract void layout(FlowBox item);

	/** Ends the current line, so the next box starts a new one. */
	public abstract void endLine();

	public int getRemainingWidth() {
		// Measuring can create a new, empty line.
		return getCurrentLine().getRemainingWidth();
	}

	/** True when the current line already holds a box. */
	public boolean hasContent() {
		// Never creates a line, and is false when there is none yet.
		return currentLine != null && currentLine.isOccupied();
	}

	/** Whether the next box must stay on the current line. */
	public abstract boolean isEnabled();

	public abstract void setEnabled(boolean enabled);

	/**
	 * Adds to cache[0] the width of the text after the child that must stay on its line, up to
	 * the next place a line may break.
	 */
	public abstract void layoutChildrenAfter(FlowElement child, int[] cache);

	public Object getConstraint(IFigure child) {
		return null;
	}

	public Dimension getMinimumSize(IFigure container, int wHint, int hHint) {
		return null;
	}

	public Dimension getPreferredSize(IFigure container, int wHint, int hHint) {
		return null;
	}

	public void invalidate() {
	}

	public void remove(IFigure child) {
	}

	public void setConstraint(IFigure child, Object constraint) {
	}
}
