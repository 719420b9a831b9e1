/*
 * When its button becomes selected, collapses the whole screens tree from the root down.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Collapsed mode: the whole tree is collapsed to its top screen.
 */
class ModeOneListener extends SelectionAdapter {
	final TreeViewPropertiesPanel editor;
	private final Button button;

	ModeOneListener(TreeViewPropertiesPanel editor, Button button) {
		this.editor = editor;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Events that deselect the button do nothing, so the tree is collapsed only when this mode
		// is chosen.
		if (button.getSelection()) {
			editor.treeView.getRootNode().collapseAll();
		}
	}
}
