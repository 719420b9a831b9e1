/*
 * Keeps the border widths in step while text is edited: when the all-width checkbox is selected,
 * the top width field's current value is copied into the bottom, left and right fields.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BorderColorModifyListener implements ModifyListener{


	final BorderCompo owner;
	
	
	BorderColorModifyListener (final BorderCompo owner){
		this.owner=owner;
	}
	
	/**
	 * En cas que estigui seleccionat allWidth apliquem al
	 * widthBottom, widthLeft i widthRight el valor del width
	 */
	public void modifyText(final ModifyEvent e) {						

		if (BorderCompo.getCheckBoxWidth(this.owner).getSelection()){
			// No property change is fired here; only the field values are aligned.
			BorderCompo.getBottomWidthField(this.owner).setCurrentSilently(BorderCompo.getTopWidthField(this.owner).getCurrent());
			BorderCompo.getLeftWidthField(this.owner).setCurrentSilently(BorderCompo.getTopWidthField(this.owner).getCurrent());
			BorderCompo.getRightWidthField(this.owner).setCurrentSilently(BorderCompo.getTopWidthField(this.owner).getCurrent());
		}
	}

}
