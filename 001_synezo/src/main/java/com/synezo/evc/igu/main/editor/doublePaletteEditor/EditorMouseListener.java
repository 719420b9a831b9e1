/*
 * Runs the owner's publish action when the left mouse button is released; releases of other
 * buttons do nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Publish button of the top bar: publishes the prototype online.
 */
class EditorMouseListener extends MouseAdapter {

	final TopUiComposite owner;

	EditorMouseListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			owner.runPublishAction();
		}
	}
}
