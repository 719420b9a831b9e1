/*
 * Focus listener that selects the given palette drawer edit part in its own viewer whenever that
 * part's figure gains focus.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.FocusEvent;
import org.eclipse.draw2d.FocusListener;

/**
 * Handles selection on focus
 * 
 * 
 */
class PaletteDrawerFocusSelectAdapter extends FocusListener.Stub {
	final PaletteDrawerEditPart item;
	
	PaletteDrawerFocusSelectAdapter(PaletteDrawerEditPart item){
		this.item = item;
	}
	
	@Override
	public void focusGained(FocusEvent event){
		item.getViewer().select(item);
	}
}
