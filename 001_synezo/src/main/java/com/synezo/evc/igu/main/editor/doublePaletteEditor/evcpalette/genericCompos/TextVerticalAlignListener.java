/*
 * Sets the owner's vertical alignment to the value 3 and fires the vertical-align property when
 * the alignment button ends up selected.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextVerticalAlignListener implements SelectionListener{

	final TextStyleCompo owner;
	
	TextVerticalAlignListener (final TextStyleCompo owner){
		this.owner=owner;
	}
	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	
	public void widgetSelected(final SelectionEvent e) {
		// A deselecting click leaves the alignment as it was and fires nothing.
		if (TextStyleCompo.getVerticalAlignButton(this.owner).getSelection()) {
			TextStyleCompo.setVerticalAlign (this.owner, 3);			
			this.owner.firePropertyChange(TextProperties.P_VERTICAL_ALIGN.getPropertyName(), 
					null, null);
		}
		
	}

}
