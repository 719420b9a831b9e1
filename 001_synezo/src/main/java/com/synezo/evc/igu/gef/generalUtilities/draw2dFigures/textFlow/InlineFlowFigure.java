/*
 * Groups child flow figures inline. The lookahead passes through its children, and postLayout sets
 * its bounds to the union of its fragment lines before its children do the same.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An inline run of a text flow holding other flow figures (for example a styled range); it may
 * span several lines, one fragment per line.
 */
public class InlineFlowFigure extends FlowElement {

	private final List<LineBox> fragments = new ArrayList<LineBox>();

	@Override
	protected LayoutManager createFlowLayout() {
		return new ContainerFlow(this);
	}

	public List<LineBox> getFragments() {
		return fragments;
	}

	@Override
	public boolean computeLookahead(int[] width) {
		List<?> children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			// Stops at the first child that reports a break. The widths of the children before it
			// are already added.
			if (((FlowElement) children.get(i)).computeLookahead(width)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void postLayout() {
		Point origin = getBlockOrigin();
		Rectangle r = null;
		for (LineBox line : fragments) {
			Rectangle box = line.toRectangle().translate(origin);
			// The union covers every line the run touches. With no fragments, the bounds are left
			// as they are.
			r = r == null ? box : r.union(box);
		}
		if (r != null && !r.equals(getBounds())) {
			setBounds(r);
		}
		List<?> children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			((FlowElement) children.get(i)).postLayout();
		}
	}
}
