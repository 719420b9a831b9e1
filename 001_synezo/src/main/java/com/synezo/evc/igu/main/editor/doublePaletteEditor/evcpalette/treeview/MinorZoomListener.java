/*
 * Reads the scale on each selection, applies the value as the sibling spacing of the screens tree,
 * and shows it in the label.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import com.synezo.evc.Messages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * Sets the spacing between the branches of the screens tree from the scale.
 */
class MinorZoomListener extends SelectionAdapter {
	final TreeViewPropertiesPanel editor;
	private final Scale scale;
	private final Label label;

	MinorZoomListener(TreeViewPropertiesPanel editor, Scale scale, Label label) {
		this.editor = editor;
		this.scale = scale;
		this.label = label;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// setMinorSpacing propagates through every branch, so the whole tree is laid out again
		// with the new spacing.
		editor.treeView.getRootNode().setMinorSpacing(scale.getSelection());
		// The label shows the message text followed by the value, so a scale at 15 appends "15".
		label.setText(Messages.getString("TreeViewProperties.14") + scale.getSelection());
	}
}
