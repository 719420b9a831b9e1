/*
 * Tree node part that builds a column figure. On top is a line with a fixed-width toggle box and
 * the title. Below, indented, is the sub-node figure, which is also the content pane for child
 * parts. The expanded flag starts false and is flipped by a press on the toggle box, after which a
 * full refresh redraws the toggle and shows or hides the sub-nodes. The toggle icon comes from the
 * node, then from the tree, and falls back to "+" or "-" text. Joining lines are painted only when
 * the owning NavigationTree shows lines.
 */
package com.synezo.evc.igu.gef.navigationComponents;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.form.FormFigure;
import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.form.IndicatorFigure;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Part of a node of a navigation tree: a line with the expand toggle and the title, and below it,
 * indented, the sub-nodes while the node is expanded (joined to it by lines when the tree shows
 * them). Pressing the toggle expands or collapses it.
 */
public class NavigationItemEditPart extends FormItemEditPart {

	/**
	 * This is both the toggle box width and the left margin of the sub-nodes, so a child's toggle
	 * lines up under its parent's title.
	 */
	private static final int INDENT = 16;

	private Figure line;
	private Label toggle;
	private ImageFigure toggleImage;
	private TextFigure title;
	private Figure subItems;
	/**
	 * Kept only in the part, so a new part for the same node starts collapsed.
	 */
	private boolean expanded;

	@Override
	protected IFigure createFigure() {
		figure = new FormFigure((NodeTree) getModel());
		Figure body = new Figure();
		ToolbarLayout bodyLayout = new ToolbarLayout();
		bodyLayout.setStretchMinorAxis(true);
		body.setLayoutManager(bodyLayout);
		line = new Figure();
		line.setLayoutManager(new BorderLayout());
		toggle = new Label();
		toggleImage = new ImageFigure();
		Figure toggleBox = new Figure();
		toggleBox.setLayoutManager(new ToolbarLayout(true));
		toggleBox.add(toggleImage);
		toggleBox.add(toggle);
		toggleBox.setPreferredSize(new Dimension(INDENT, -1));
		toggleBox.addMouseListener(new MouseListener.Stub() {
			@Override
			public void mousePressed(MouseEvent me) {
				setExpanded(!expanded);
				// refresh redraws the toggle and visibility through refreshVisuals and brings the
				// child parts up to date.
				refresh();
			}
		});
		title = new TextFigure();
		title.setVerticalAlignment(2);
		line.add(toggleBox, BorderLayout.LEFT);
		line.add(title, BorderLayout.CENTER);
		subItems = new Figure() {
			/** With the tree's Show lines on, a line joins the node to each of its sub-nodes. */
			@Override
			protected void paintFigure(Graphics graphics) {
				super.paintFigure(graphics);
				NavigationTree tree = findTree((NodeTree) getModel());
				if (tree == null || !tree.isShowLines()) {
					return;
				}
				// Lines run down the middle of the indent, 8 pixels from the left of the sub-node
				// figure.
				int x = getBounds().x + INDENT / 2;
				int y = getBounds().y;
				for (Object child : NavigationItemEditPart.this.getChildren()) {
					Rectangle childLine = ((NavigationItemEditPart) child).getNavigationFigure().getBounds();
					// With the figure at y=40 and child lines centred at 50 and 70, the lines go
					// down 40 to 50 then across, and down 50 to 70 then across. Each horizontal
					// stub ends at the child's line.
					graphics.drawLine(x, y, x, childLine.getCenter().y);
					y = childLine.getCenter().y;
					graphics.drawLine(x, y, childLine.x, y);
				}
			}
		};
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		subItems.setLayoutManager(layout);
		subItems.setBorder(new MarginBorder(0, INDENT, 0, 0));
		body.add(line);
		body.add(subItems);
		// The inherited contents field points at the whole body, line and sub-nodes together.
		contents = body;
		figure.add(body);
		indicator = new IndicatorFigure();
		// the marks cover the node as laid out; left to its last size, they would keep a closed node open
		indicator.setPreferredSize(new Dimension(0, 0));
		figure.add(indicator);
		return figure;
	}

	@Override
	public IFigure getContentPane() {
		return subItems;
	}

	@Override
	public TextFigure getFontFigure() {
		return title;
	}

	/** The line of the node itself, without its sub-nodes. */
	public IFigure getNavigationFigure() {
		return line;
	}

	/** The figure of the sub-nodes: it is visible while the node is expanded. */
	public IFigure getItemModel() {
		// Despite its name, this returns the sub-node figure.
		return subItems;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		return new ArrayList(((NodeTree) getModel()).getNavigationItems());
	}

	@Override
	protected void refreshVisuals() {
		NodeTree node = (NodeTree) getModel();
		title.setText(node.getName());
		boolean leaf = node.getNavigationItems().isEmpty();
		NavigationTree tree = findTree(node);
		// A leaf has no toggle image. Otherwise the node's own icon for the current state comes
		// first.
		EVCImage evcImage = leaf ? null : expanded ? node.getEvcCollapsableIcon() : node.getEvcExpandableIcon();
		// The tree-wide icons are used only when the node has none and its component is a
		// NavigationTree.
		if (evcImage == null && !leaf && tree != null) {
			evcImage = expanded ? tree.getCollapsableImage() : tree.getExpandableImage();
		}
		Image image = evcImage == null ? null : ImageLoader2.getImage(evcImage);
		toggleImage.setImage(image);
		// Text is the fallback: "+" when collapsed and "-" when expanded, only if there is no
		// image and the node is not a leaf.
		toggle.setText(leaf || image != null ? "" : expanded ? "-" : "+");
		subItems.setVisible(expanded && !leaf);
		// a layout gives room to hidden figures too, so hidden sub-nodes take none
		subItems.setPreferredSize(subItems.isVisible() ? null : new Dimension(0, 0));
		super.refreshVisuals();
		// Only the line takes the look's height; width -1 leaves it to the layout. It is set after
		// super so it is not overwritten.
		line.setPreferredSize(new Dimension(-1, node.getSize().height));
		// The node grows with its open sub-nodes, so the look's size is only the line's.
		getFigure().setPreferredSize(null);
	}

	/** The toggle follows whether the node has sub-nodes. */
	@Override
	protected void refreshChildren() {
		super.refreshChildren();
		refreshVisuals();
	}

	private static NavigationTree findTree(NodeTree node) {
		AbstractNavigationComponent component = node.getNavigationComponent();
		// Null for a node whose component is not a tree. Painting then draws no lines, and no
		// tree-level icons apply.
		return component instanceof NavigationTree ? (NavigationTree) component : null;
	}
}
