/*
 * On a selection event, expands every branch below the root node of the panel's tree view.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Expands every branch of the screens tree.
 */
class ExpandAllListener extends SelectionAdapter {
	final TreeViewPropertiesPanel editor;

	ExpandAllListener(TreeViewPropertiesPanel editor) {
		this.editor = editor;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// expandAll recurses through every descendant branch, not just the root's children.
		editor.treeView.getRootNode().expandAll();
	}
}
