/*
 * Syncs the bullets toggle button with the owner's bulleted flag. When they differ, the flag is
 * updated, the shared BulletTextAction check state is set to match, and a TextBullets change fires
 * carrying the new flag.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.actions.BulletTextAction;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextBulletsListener implements SelectionListener{

	final TextStyleCompo owner;
	
	
	TextBulletsListener (final TextStyleCompo owner){
		this.owner=owner;
	}
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	public void widgetSelected(final SelectionEvent e) {
		boolean newBullets = TextStyleCompo.getBulletsButton(this.owner).getSelection();
		// If the states are equal the method ends here, so repeated events fire nothing.
		if (TextStyleCompo.isBulleted(this.owner)!=newBullets){
			TextStyleCompo.setBulleted(this.owner, newBullets);
			
			BulletTextAction.instance.setChecked(TextStyleCompo.isBulleted(this.owner));
						
			this.owner.firePropertyChange("TextBullets", 
					null, TextStyleCompo.isBulleted(this.owner));
			
		}
		
	}

}
