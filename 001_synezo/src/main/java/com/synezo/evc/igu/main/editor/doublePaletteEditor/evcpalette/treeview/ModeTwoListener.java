/*
 * Passes the inverse of its button's state to the tree view as the expand-all setting.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Children mode: expanding a screen shows only its own children.
 */
class ModeTwoListener extends SelectionAdapter {
	final TreeViewPropertiesPanel editor;
	private final Button button;

	ModeTwoListener(TreeViewPropertiesPanel editor, Button button) {
		this.editor = editor;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Selecting this button turns expand-all off, the opposite of the expanded-mode listener
		// on the same setting.
		editor.treeView.setExpandAll(!button.getSelection());
	}
}
