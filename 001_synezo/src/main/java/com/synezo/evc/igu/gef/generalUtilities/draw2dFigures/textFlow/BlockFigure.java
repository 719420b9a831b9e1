/*
 * Paragraph figure whose AlignedLineFlow layout places its children's boxes in its BlockBox.
 * Inside another flow figure, it takes its context from the parent and later sets its bounds from
 * that box. At the root it uses a context whose methods do nothing except report the remaining
 * width. The root's preferred size is the block box after validation. postLayout then runs down
 * the tree, turning box coordinates into figure bounds.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.List;

import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

/**
 * A paragraph of a text flow: its content is broken into lines within its width, each line
 * aligned as the block says. A block whose parent is not a flow figure is the root of the flow and
 * takes its width from its own bounds.
 */
public class BlockFigure extends FlowElement {

	private final BlockBox blockBox = new BlockBox();
	private int textAlignment = PositionConstants.LEFT;
	private int textOrientation = SWT.LEFT_TO_RIGHT;

	/** Context of a root block: its width is the block's own. */
	private final ContainerLayout rootContext = new ContainerLayout(this) {
		@Override
		protected void initLayout() {
		}

		@Override
		protected void createChildFigure() {
		}

		@Override
		protected void flush() {
		}

		@Override
		public void addLine(FlowBox box) {
		}

		@Override
		public void layout(FlowBox item) {
		}

		@Override
		public void endLine() {
		}

		@Override
		public int getRemainingWidth() {
			// For example, bounds 200 wide give 200. While the block is still 0 wide, the width is
			// unbounded and nothing wraps.
			return getBounds().width > 0 ? getBounds().width : Integer.MAX_VALUE;
		}

		@Override
		public boolean hasContent() {
			return false;
		}

		@Override
		public boolean isEnabled() {
			return false;
		}

		@Override
		public void setEnabled(boolean enabled) {
		}

		@Override
		public void layoutChildrenAfter(FlowElement child, int[] cache) {
		}
	};

	@Override
	protected LayoutManager createFlowLayout() {
		return new AlignedLineFlow(this);
	}

	private boolean isRoot() {
		return !(getParent() instanceof FlowElement);
	}

	@Override
	public ContainerLayout getFlowContext() {
		return isRoot() ? rootContext : super.getFlowContext();
	}

	public BlockBox getBlockBox() {
		return blockBox;
	}

	/** PositionConstants LEFT, CENTER, RIGHT, ALWAYS_LEFT or ALWAYS_RIGHT. */
	public int getTextAlignment() {
		return textAlignment;
	}

	public void setTextAlignment(int alignment) {
		textAlignment = alignment;
		revalidate();
	}

	/** SWT.LEFT_TO_RIGHT or SWT.RIGHT_TO_LEFT. */
	public int getTextOrientation() {
		return textOrientation;
	}

	public void setTextOrientation(int orientation) {
		textOrientation = orientation;
		revalidate();
	}

	public boolean isMirrored() {
		return false;
	}

	public int getStartIndent() {
		return 0;
	}

	public int getEndIndent() {
		return 0;
	}

	/** Where the block's lines start, in figure coordinates. */
	Point getContentOrigin() {
		Insets insets = getInsets();
		// A nested block's origin is the enclosing block's content origin moved by this block's
		// box. A root uses its own location. Insets and the start indent, which is always 0 here,
		// are then added.
		Point p = isRoot() ? getBounds().getLocation() : getBlockOrigin().translate(blockBox.x, blockBox.y);
		return p.translate(insets.left + getStartIndent(), insets.top);
	}

	/** An invalid block lays its content out again, even at the same width. */
	@Override
	public void invalidate() {
		if (getLayoutManager() instanceof AlignedLineFlow) {
			((AlignedLineFlow) getLayoutManager()).markLayoutPending();
		}
		super.invalidate();
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		if (!isRoot()) {
			return super.getPreferredSize(wHint, hHint);
		}
		// Validates first so the block box reflects the current text. The hints are ignored.
		validate();
		return new Dimension(blockBox.width, blockBox.height);
	}

	@Override
	public void postLayout() {
		if (!isRoot()) {
			Point origin = getBlockOrigin();
			Rectangle r = blockBox.toRectangle().translate(origin);
			// Bounds are set only when changed, because each set erases and repaints the old and
			// new areas.
			if (!r.equals(getBounds())) {
				setBounds(r);
			}
		}
		List<?> children = getChildren();
		// Every child must be a flow figure, since each is cast to FlowElement.
		for (int i = 0; i < children.size(); i++) {
			((FlowElement) children.get(i)).postLayout();
		}
	}

	/** A block always starts a new line, so the lookahead ends before it. */
	@Override
	public boolean computeLookahead(int[] width) {
		return true;
	}

	@Override
	protected boolean useLocalCoordinates() {
		// Children share this figure's coordinates, which the figure-coordinate origins of
		// getBlockOrigin depend on.
		return false;
	}
}
