/*
 * Panel that reads its name from the owner's widget tool group.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.Panel;

class NamePanel extends Panel {
	final WidgetToolGroupEditPart owner;
	
	NamePanel(WidgetToolGroupEditPart owner){
		this.owner = owner;
	}
	
	public String getItemName(){
		return WidgetToolGroupEditPart.getGroup(owner).getName();
	}
}
