/*
 * Sets the owner's horizontal alignment to the value 1 and fires the horizontal-align property
 * when the alignment button ends up selected.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextHorizontalAlignListener implements SelectionListener{

	final TextStyleCompo owner;
	
	
	TextHorizontalAlignListener(final TextStyleCompo owner){
		this.owner= owner;
	}
	 
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	public void widgetSelected(final SelectionEvent e) {
		// A deselecting click leaves the alignment as it was and fires nothing.
		if (TextStyleCompo.getHorizontalAlignButton(this.owner).getSelection()) 
			{
				TextStyleCompo.setHorizontalAlign (this.owner, 1);			
				this.owner.firePropertyChange(TextProperties.P_HORIZONTAL_ALIGN.getPropertyName(), 
						null, null);
			}
	}

}
