/*
 * Copies the color chosen in the left color picker into the owner's left border color, part by
 * part, and notifies listeners of the left-color property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class BorderLeftColorListener implements Listener {
	
	final BorderCompo owner;
	
	BorderLeftColorListener (final BorderCompo owner){
		this.owner=owner;
	}	
	
	@Override
	public void handleEvent(final Event event) {
		if (BorderCompo.getColorLeftPicker(this.owner).isColorSelected()) {
			final  EVCColor newColor = BorderCompo.getColorLeftPicker(this.owner).getSelectedColor();
			if (newColor != null){
				BorderCompo.getLeftColor(this.owner).red = newColor.getRed();
				BorderCompo.getLeftColor(this.owner).green = newColor.getGreen();
				BorderCompo.getLeftColor(this.owner).blue = newColor.getBlue();				
			}
			// This fires whenever the picker reports a selection, even when the selected color was
			// null and nothing was copied.
			this.owner.firePropertyChange (BorderProperties.P_LEFT_COLOR.getPropertyName(),
					null, null); 
		}		
	}

}
