/*
 * Gives two areas a shared hover highlight. Entering turns the primary area black and the
 * secondary area the toolbar hover colour; leaving resets both to the toolbar colour. Hover events
 * do nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Composite;

class HoverColorTrackListener implements MouseTrackListener {

	final TopUiComposite owner;

	private final Composite primaryArea;
	private final Composite secondaryArea;

	HoverColorTrackListener(TopUiComposite owner, Composite primaryArea, Composite secondaryArea) {
		this.owner = owner;
		this.primaryArea = primaryArea;
		this.secondaryArea = secondaryArea;
	}

	public void mouseHover(MouseEvent arg0) {
	}
	
	public void mouseExit(MouseEvent e) {
		
		primaryArea.setBackground(ColorPalette.TOOLBAR_COLOR);
		secondaryArea.setBackground(ColorPalette.TOOLBAR_COLOR);
	}

	public void mouseEnter(MouseEvent e) {
		
		primaryArea.setBackground(ColorConstants.black);
		secondaryArea.setBackground(ColorPalette.TOOLBAR_HOVER_COLOR);
	}

}
