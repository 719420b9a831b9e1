/*
 * Changes a label to a bold version of a given font while the pointer is over it, and sets that
 * font back when the pointer leaves.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.swtdesigner.ResourceManager;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Label;

/**
 * Shows a top-bar label in bold while the pointer is over it.
 */
class HoverFontListener extends MouseTrackAdapter {

	final TopUiComposite owner;
	private final Label label;
	private final Font defaultFont;

	HoverFontListener(TopUiComposite owner, Label label, Font defaultFont) {
		this.owner = owner;
		this.label = label;
		this.defaultFont = defaultFont;
	}

	@Override
	public void mouseEnter(MouseEvent e) {
		// The bold font is derived from defaultFont through ResourceManager each time the pointer
		// enters.
		label.setFont(ResourceManager.getBoldFont(defaultFont));
	}

	@Override
	public void mouseExit(MouseEvent e) {
		// Restores the font given at construction, not whatever font the label had when the
		// pointer entered.
		label.setFont(defaultFont);
	}
}
