/*
 * Panel with a two-pixel bottom inset that also gives its owner's entry label with any
 * parenthesised suffix removed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.geometry.Insets;

class LabelPanel extends Panel {
	final AbstractPaletteGroupPart owner;
	
	LabelPanel(AbstractPaletteGroupPart owner){
		this.owner = owner;
	}
	
	/*
	 * @see Panel#getInsets()
	 */
	@Override
	public Insets getInsets(){
		return new Insets(0, 0, 2, 0);
	}
	
	public String getBaseLabel(){
		// The space before "(" is dropped too: "Drawer (3)" has "(" at index 7, so substring(0, 6)
		// gives "Drawer".
		if (owner.getEntry().getLabel().contains("(")){
			return owner.getEntry().getLabel().substring(0, owner.getEntry().getLabel().indexOf('(') - 1);
		}
		else{
			return owner.getEntry().getLabel();
		}
	}
	
}
