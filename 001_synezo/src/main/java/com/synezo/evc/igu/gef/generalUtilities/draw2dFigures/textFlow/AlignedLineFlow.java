/*
 * Stacks a block figure's line boxes and block items vertically inside the owner's BlockBox.
 * initLayout fixes the recommended width. Each occupied line made by createChildFigure goes
 * through alignItem at endLine, as does each block item passed to layout, and alignItem sets its
 * vertical and horizontal place. flush then ends the last line, pads the box with insets when a
 * layout is pending, hands it to the enclosing context and runs postLayout on the children.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Insets;

public class AlignedLineFlow extends ContainerLayout {

	BlockBox bounds;
	boolean layoutPending = false;
	private boolean enabled = false;
	private FlowBox previousItem = null;
	private int leadingOffset = 0;

	public AlignedLineFlow(BlockFigure owner) {
		super(owner);
	}

	/**
	 * The vertical place comes from stackItem unless getBaseOffset is nonzero, and x comes from
	 * the owner's alignment. Values 1 and 4 are first resolved to 64 or 128 by the text
	 * orientation. Then 2 centres the item, 64 puts it at x 0, and 128 puts it flush with the
	 * recommended width; any other resolved value throws.
	 */
	private void alignItem(FlowBox item) {
		if (getBaseOffset() == 0)
			stackItem(item);
		else
			positionItem(item);

		int alignment = getOwnerFigure().getTextAlignment();
		if (alignment == 1 || alignment == 4) {
			int direction = getOwnerFigure().getTextOrientation();
			if (alignment == 1)
				alignment = direction == 33554432 ? 64 : 128;
			else
				alignment = direction == 33554432 ? 128 : 64;
		}
		if (alignment != 2 && getOwnerFigure().isMirrored())
			alignment = ~alignment & (64 | 128);
		switch (alignment) {
			case 2:
				item.setX((bounds.getRecommendedWidth() - item.getWidth()) / 2);
				break;
			case 64:
				item.setX(0);
				break;
			case 128:
				item.setX(bounds.getRecommendedWidth() - item.getWidth());
				break;
			default:
				throw new RuntimeException("Unexpected state");
		}
		bounds.add(item);
		previousItem = item;
	}

	/**
	 * Baselines sit getBaseOffset apart, and the first item is centred within one offset. For
	 * example, offset 20, ascent 10 and descent 4 give leading 3 and baseline 13.
	 */
	private void positionItem(FlowBox item) {
		if (previousItem == null) {
			leadingOffset = (int)Math.floor((getBaseOffset() - item.getAscent() - item.getDescent()) / 2);
			item.setBaseline(leadingOffset + item.getAscent());
		} else {
			item.setBaseline(previousItem.getBaseline() + getBaseOffset());
		}
	}

	/**
	 * The gap between items uses the larger of the two margins, so a previous bottom margin of 5
	 * and a top margin of 8 leave 8 below the previous descent.
	 */
	private void stackItem(FlowBox item) {
		if (previousItem == null)
			item.setTop(item.getTopMargin());
		else
			item.setTop(previousItem.getBaseline()
					+ previousItem.getDescent()
					+ Math.max(previousItem.getBottomMargin(), item.getTopMargin()));
	}

	protected void flushChildFigure() {
		alignItem(currentLine);
		((DirectionalLineBox) currentLine).commit();
	}

	@Override
	public void layout(FlowBox item) {
		endLine();
		alignItem(item);
	}

	public void markLayoutPending() {
		layoutPending = true;
	}

	@Override
	protected void reset() {
		super.reset();
		previousItem = null;
	}

	@Override
	protected void createChildFigure() {
		currentLine = new DirectionalLineBox(getOwnerFigure().isMirrored());
		currentLine.setRecommendedWidth(bounds.getRecommendedWidth());
	}

	protected void applyBounds() {
		if (layoutPending) {
			Insets insets = getOwnerFigure().getInsets();
			bounds.height += insets.getHeight();
			bounds.width += insets.getWidth();
		}
		if (getContext() != null)
			getContext().addLine(bounds);
		if (layoutPending) {
			layoutPending = false;
			List children = getFlowFigure().getChildren();
			for (int i = 0; i < children.size(); i++)
				((FlowElement) children.get(i)).postLayout();
		}
	}

	@Override
	public void endLine() {
		if (currentLine != null && currentLine.isOccupied()) {
			flushChildFigure();
			currentLine = null;
		}
	}

	@Override
	protected void flush() {
		endLine();
		applyBounds();
	}

	@Override
	boolean isLayoutPending(Figure parent) {
		return layoutPending;
	}

	protected final BlockFigure getOwnerFigure() {
		return (BlockFigure) getFlowFigure();
	}

	/**
	 * Returns the available width for children
	 * 
	 * @return <code>int</code> the available width
	 */
	int getAvailableWidth() {
		return getContext().getRemainingWidth();
	}

	protected int getBaseOffset() {
		return 0;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void layoutChildrenAfter(FlowElement child, int[] cache) {
		List children = getFlowFigure().getChildren();
		int index = -1;
		if (child != null)
			index = children.indexOf(child);
		for (int i = index + 1; i < children.size(); i++) {
			if (((FlowElement) children.get(i)).computeLookahead(cache))
				return;
		}
	}

	@Override
	protected void initLayout() {
		setEnabled(false);
		bounds = getOwnerFigure().getBlockBox();
		updateWidth();
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}

	/**
	 * An unbounded width (Integer.MAX_VALUE) becomes -1. A positive width loses the insets and
	 * both indents, clamped at 0, so 300 minus 10, 20 and 5 gives 265. A changed width, or a
	 * layout already pending, resets the box to height 0 and width max(0, width).
	 */
	protected void updateWidth() {
		int width = getAvailableWidth();
		if (width == Integer.MAX_VALUE)
			width = -1;
		BlockFigure block = getOwnerFigure();
		if (width > 0) {
			Insets insets = block.getInsets();
			width = Math.max(0, width
					- (insets.getWidth() + block.getStartIndent() + block.getEndIndent()));
		}
		if (width != bounds.getRecommendedWidth()) {
			layoutPending = true;
			bounds.setRecommendedWidth(width);
		}
		if (layoutPending) {
			bounds.setHeight(0);
			bounds.setWidth(Math.max(0, width));
		}
	}

}
