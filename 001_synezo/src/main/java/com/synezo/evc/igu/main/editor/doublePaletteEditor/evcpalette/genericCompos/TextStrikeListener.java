/*
 * Applies the strike button's selection to the owner's strike flag. On a change it also clears
 * underline in both the flag and its button, then fires the strike property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextStrikeListener implements SelectionListener{	
	
	final TextStyleCompo owner;
	
	
	TextStrikeListener (final TextStyleCompo owner){
		this.owner=owner;
	}
	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	 
	}
	
	public void widgetSelected(final SelectionEvent e) {
		final boolean newStrike = TextStyleCompo.getStrikeButton(this.owner).getSelection();
		if (TextStyleCompo.isStrike(this.owner)!=newStrike){
			TextStyleCompo.setStrike(this.owner, newStrike);
			// Underline is cleared on any strike change, including turning strike off;
			// TextUnderlineListener does the same for strike.
			TextStyleCompo.setUnderline(this.owner, false);
			TextStyleCompo.getUnderlineButton(this.owner).setSelection (false);

			this.owner.firePropertyChange(TextProperties.P_STRIKE.getPropertyName(), 
					null, null);
		}
		
	}

}
