/*
 * Switches the current runtime screen when the mouse is released over this edit part's own tree
 * item, then fires "selectItem" on the screen's item group so listeners can react.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

class ScreenSelectMouseListener implements MouseListener {

	final ScreenFolderEditPart owner;

	ScreenSelectMouseListener(ScreenFolderEditPart screenfoldereditpart) {
		super();
		this.owner = screenfoldereditpart;
	}

	public void mouseDoubleClick(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
	}

	public void mouseUp(MouseEvent e) {
		Tree tree = (Tree) e.widget;
		TreeItem treeItem = tree.getItem(new Point(e.x, e.y));
		if (treeItem == owner.getWidget()) {
			Screen canvas = (Screen) owner.getStoredViewer();
			// The switch happens only for a stored screen whose template has a non-empty name and
			// which is not already current, so releasing again on the current screen fires
			// nothing.
			if (canvas != null && canvas.getTemplate() != null && !canvas.getTemplate().getName().equals("")
					&& !RuntimeInfo.getCurrentScreen().equals(canvas)) {
				RuntimeInfo.setCurrentScreen(canvas);
				((AbstractCanvas) canvas).itemGroup().firePropertyChange("selectItem", null, null);
			}
		}
	}
}
