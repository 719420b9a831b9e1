/*
 * Lays out one tree node above a contents pane that holds its child branches, and draws the
 * connecting lines. Expanding or collapsing only toggles the contents pane's visibility, and
 * expandAll, collapseAll and setSpacing recurse into the children, so a change at one branch
 * reaches the whole subtree below it. The contents pane is expected to hold only TreeBranchFigure
 * children, because the recursion and the painting both cast to it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A node of the screens tree with its child branches, joined by lines. Style 1 stacks the
 * children below the node (indented), style 2 puts them side by side under it.
 */
public class TreeBranchFigure extends Figure {

	/** Children one under the other */
	public static final int VERTICAL = 1;
	/** Children side by side */
	public static final int HORIZONTAL = 2;

	/**
	 * The figure drawn for this branch's own node, always the first child.
	 */
	private final IFigure node;
	/**
	 * Holds the child branches; whether it is visible is the branch's expanded state.
	 */
	private final Figure contentsPane = new Figure();
	/**
	 * VERTICAL or HORIZONTAL; any other value lays children vertically without indent.
	 */
	private int style;
	/**
	 * Gap between the node and its children and between siblings; the indent and the line
	 * positions derive from it.
	 */
	protected int spacing = 10;

	public TreeBranchFigure(IFigure node, int style) {
		this.node = node;
		// The branch itself always stacks the node above the contents pane; only the contents
		// pane's direction follows the style.
		ToolbarLayout layout = new ToolbarLayout(false);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(spacing);
		setLayoutManager(layout);
		add(node);
		add(contentsPane);
		// Sets the contents pane's layout and indent to match the style at creation.
		changeLevel(style);
	}

	public IFigure getNode() {
		return node;
	}

	public IFigure getContentsPane() {
		return contentsPane;
	}

	public int getStyle() {
		return style;
	}

	/** Lays the children out with the given style. */
	public void changeLevel(int style) {
		this.style = style;
		// A fresh layout is built each time so the current spacing is used; setSpacing relies on
		// this.
		ToolbarLayout layout = new ToolbarLayout(style == HORIZONTAL);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(spacing);
		contentsPane.setLayoutManager(layout);
		// Vertical children are indented by twice the spacing, 20 pixels at the default 10,
		// leaving room for the connector lines.
		contentsPane.setBorder(style == VERTICAL ? new org.eclipse.draw2d.MarginBorder(0, 2 * spacing, 0, 0) : null);
		revalidate();
	}

	public boolean isExpanded() {
		return contentsPane.isVisible();
	}

	public void setExpanded(boolean expanded) {
		contentsPane.setVisible(expanded);
		revalidate();
	}

	public void expandAll() {
		setAll(true);
	}

	public void collapseAll() {
		setAll(false);
	}

	/**
	 * Applies the state to this branch and then to every descendant, including branches that are
	 * currently hidden.
	 */
	private void setAll(boolean expanded) {
		setExpanded(expanded);
		for (Object child : contentsPane.getChildren()) {
			((TreeBranchFigure) child).setAll(expanded);
		}
	}

	/** Moves the branch one place up (1) or down (2) among its siblings. */
	public void move(int direction) {
		IFigure pane = getParent();
		if (pane == null) {
			return;
		}
		List siblings = pane.getChildren();
		// Direction 1 moves towards index 0, any other value moves the other way; moving the first
		// branch up gives -1 and nothing happens.
		int index = siblings.indexOf(this) + (direction == 1 ? -1 : 1);
		if (index >= 0 && index < siblings.size()) {
			// Removing and re-adding at the new index swaps the branch with the neighbour on that
			// side.
			pane.remove(this);
			pane.add(this, index);
		}
	}

	/** Sets the space between the node, its children and the children. */
	protected void setSpacing(int spacing) {
		this.spacing = spacing;
		((ToolbarLayout) getLayoutManager()).setSpacing(spacing);
		// The contents pane layout is rebuilt so that sibling spacing and indent also take the new
		// value, and then each child recurses.
		changeLevel(style);
		for (Object child : contentsPane.getChildren()) {
			((TreeBranchFigure) child).setSpacing(spacing);
		}
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		// Collapsed branches draw no lines, since their children are hidden.
		if (!isExpanded()) {
			return;
		}
		graphics.setForegroundColor(ColorConstants.gray);
		Rectangle from = node.getBounds();
		for (Object child : contentsPane.getChildren()) {
			Rectangle to = ((TreeBranchFigure) child).getNode().getBounds();
			if (style == VERTICAL) {
				// Vertical: a line runs down from the node at one spacing from its left edge, then
				// across to the middle of each child's left edge; at spacing 10 and a node at x 0,
				// it runs at x 10.
				int x = from.x + spacing;
				graphics.drawLine(x, from.bottom(), x, to.y + to.height / 2);
				graphics.drawLine(x, to.y + to.height / 2, to.x, to.y + to.height / 2);
			} else {
				// Horizontal: each child gets a line down from the node's centre to half the
				// spacing below it, along that height to above the child's centre, then down to
				// the child's top.
				int y = from.bottom() + spacing / 2;
				graphics.drawLine(from.x + from.width / 2, from.bottom(), from.x + from.width / 2, y);
				graphics.drawLine(from.x + from.width / 2, y, to.x + to.width / 2, y);
				graphics.drawLine(to.x + to.width / 2, y, to.x + to.width / 2, to.y);
			}
		}
	}
}
