/*
 * Validates the font size text after each key release. A valid size is stored in the owner, and
 * the size property fires only when the key was Enter.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.FontStyle.FontProperties;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class TextSizeKeyListener implements KeyListener{


	private final TextStyleCompo owner;
	
	
	TextSizeKeyListener(final TextStyleCompo owner){
		this.owner=owner;
	}

	public void keyPressed(final KeyEvent e) {
	}

	public void keyReleased(final KeyEvent e) {	
		try{
			final String newSize = TextStyleCompo.getSizeText(this.owner).getText();
			// For example, the text 0 or an empty field restores the stored size, while 12 is
			// stored.
			if (newSize.equals("") || Integer.parseInt(newSize) <=0)
				TextStyleCompo.getSizeText(this.owner).setText(TextStyleCompo.getCurrentSize(this.owner));
			else{
				TextStyleCompo.setCurrentSize(this.owner, newSize);

				if (e.character=='\r'){
					this.owner.firePropertyChange(FontProperties.P_SIZE.getPropertyName(), null, null);
				}

			}
		}catch(final NumberFormatException ex){
			// Non-numeric text such as abc is left as typed, and nothing is stored.
			return;
		}
		
	}
	
}
