/*
 * When the size control is selected, its text is stored as the owner's current size and the font
 * size property fires.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.FontStyle.FontProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextSizeListener implements SelectionListener{

	final TextStyleCompo owner;
	
	
	TextSizeListener(final TextStyleCompo owner){
		this.owner=owner;
	}	
	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	public void widgetSelected(final SelectionEvent e) {
		final String newSize = TextStyleCompo.getSizeText(this.owner).getText();
		// Empty text or text equal to the stored size fires nothing; unlike the key listener, no
		// numeric check is made here.
		if (!(newSize.equals(TextStyleCompo.getCurrentSize(this.owner))) && !newSize.equals("")){
			TextStyleCompo.setCurrentSize(this.owner, newSize);

			this.owner.firePropertyChange(FontProperties.P_SIZE.getPropertyName(), null, null);
		}

	}

}
