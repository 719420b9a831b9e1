/*
 * Copies the italic button's selection into the owner's italic flag and fires the font style
 * property, which is the property reported for italic changes.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.FontStyle.FontProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TextItalicListener implements SelectionListener{


	final TextStyleCompo owner;
	
	
	TextItalicListener (final TextStyleCompo owner){
		this.owner=owner;
	}
	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	 
	}

	public void widgetSelected(final SelectionEvent e) {
		final boolean newBool = TextStyleCompo.getItalicButton(this.owner).getSelection();
		// When the button state equals the stored flag, nothing is updated or fired.
		if (newBool != TextStyleCompo.isItalic(this.owner)){
			TextStyleCompo.setItalic(this.owner, newBool);

			this.owner.firePropertyChange(FontProperties.P_STYLE.getPropertyName(), 
					null, null);
		}
		
	}

}
