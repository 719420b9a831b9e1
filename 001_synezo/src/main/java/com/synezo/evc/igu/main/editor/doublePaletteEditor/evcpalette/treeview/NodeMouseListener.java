/*
 * Links mouse events on one node figure to its tree view: a press selects that node, a double
 * click toggles the view's expanded state, and releases are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;

/**
 * A click on a node of the screens tree selects it; a double click expands or collapses it.
 */
class NodeMouseListener implements MouseListener {
	final ProjectTreeView view;
	final TreeNodeFigure node;

	NodeMouseListener(ProjectTreeView view, TreeNodeFigure node) {
		this.view = view;
		this.node = node;
	}

	public void mousePressed(MouseEvent me) {
		view.selectNode(node);
	}

	public void mouseDoubleClicked(MouseEvent me) {
		// toggleExpanded receives no node; the press of the same click has already called
		// selectNode with this one.
		view.toggleExpanded();
	}

	public void mouseReleased(MouseEvent me) {
	}
}
