/*
 * Tree palette keys: the bound actions get the first chance, and Escape clears the selection only
 * when no action took it.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * Keys of the tree palettes: the bound actions run on their key strokes and Escape clears the
 * selection.
 */
public class TreeViewerKeyHandler extends KeyHandler {

	private final TreeViewer viewer;

	public TreeViewerKeyHandler(TreeViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// A bound action on Escape takes precedence over deselecting.
		if (super.keyPressed(event)) {
			return true;
		}
		if (event.keyCode == SWT.ESC) {
			viewer.deselectAll();
			return true;
		}
		return false;
	}
}
