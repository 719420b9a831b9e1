/*
 * Copies the color chosen in the text color picker into the owner's text color, part by part, and
 * notifies listeners of the text color property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TextColorListener implements Listener {
	
	final TextStyleCompo owner;
	
	
	TextColorListener(final TextStyleCompo owner){
		this.owner=owner;
	}	

	
	@Override
	public void handleEvent(final Event event) {
		
		if (TextStyleCompo.getTextColorPicker(this.owner).isColorSelected()) {
			final EVCColor newColor = TextStyleCompo.getTextColorPicker(this.owner).getSelectedColor();
			
			if (newColor != null) {
				
				TextStyleCompo.getTextColor(this.owner).red = newColor.getRed();
				TextStyleCompo.getTextColor(this.owner).green = newColor.getGreen();
				TextStyleCompo.getTextColor(this.owner).blue = newColor.getBlue();
			}
			// This fires whenever the picker reports a selection, even when the selected color was
			// null and nothing was copied.
			this.owner.firePropertyChange(TextProperties.P_COLOR.getPropertyName(),
					null, null);
		}
	}

}
