/*
 * Passes the selected state of its button to the tree view as the expand-all setting.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Expanded mode: expanding a screen shows all its descendants.
 */
class ModeThreeListener extends SelectionAdapter {
	final TreeViewPropertiesPanel editor;
	private final Button button;

	ModeThreeListener(TreeViewPropertiesPanel editor, Button button) {
		this.editor = editor;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Selected turns expand-all on; deselecting this button turns it off.
		editor.treeView.setExpandAll(button.getSelection());
	}
}
