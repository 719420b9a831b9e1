/*
 * Focus listener that selects the given drawer edit part in its own viewer whenever that part's
 * figure gains focus.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.FocusEvent;
import org.eclipse.draw2d.FocusListener;

/**
 * Handles selection onFocus
 * 
 * 
 */
class LabelFocusSelectAdapter extends FocusListener.Stub {
	final CollapsibleDrawerEditPart item;
	LabelFocusSelectAdapter(CollapsibleDrawerEditPart item){
		this.item = item;
	}
	
	@Override
	public void focusGained(FocusEvent event){
		item.getViewer().select(item);
	}
}
