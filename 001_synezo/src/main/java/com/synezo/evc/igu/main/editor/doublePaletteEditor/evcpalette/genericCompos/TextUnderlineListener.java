/*
 * Applies the underline button's selection to the owner's underline flag. On a change it also
 * clears strike in both the flag and its button, then fires the underline property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextUnderlineListener implements SelectionListener{


	final TextStyleCompo owner;
	
	
	TextUnderlineListener (final TextStyleCompo owner){
		this.owner=owner;
	}
	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	public void widgetSelected(final SelectionEvent e) {
		final boolean newUnderline = TextStyleCompo.getUnderlineButton(this.owner).getSelection();
		if (newUnderline != TextStyleCompo.isUnderline(this.owner)){
			TextStyleCompo.setUnderline(this.owner, newUnderline);
			// Strike is cleared on any underline change, including turning underline off;
			// TextStrikeListener does the same for underline.
			TextStyleCompo.setStrike(this.owner, false);
			TextStyleCompo.getStrikeButton(this.owner).setSelection(false);

			this.owner.firePropertyChange(TextProperties.P_UNDERLINE.getPropertyName(), 
					null, null);
		}
		
	}

}
