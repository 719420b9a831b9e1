/*
 * Runs the editor's preview action on a left-button release over the preview label.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.PreviewAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Label;

/**
 * Preview label of the top bar: switches the preview of the prototype in the editor on or off.
 */
class PreviewLabelMouseListener extends MouseAdapter {

	final TopUiComposite owner;
	private final Label label;

	PreviewLabelMouseListener(TopUiComposite owner, Label label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Ignores clicks that arrive after the label was disposed, and any button other than the
		// left one.
		if (e.button == 1 && !label.isDisposed()) {
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(PreviewAction.ID).run();
		}
	}
}
