/*
 * Copies the color chosen in the right color picker into the owner's right border color, part by
 * part, and notifies listeners of the right-color property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class BorderRightColorListener implements Listener {
	
	final BorderCompo owner;
	
	BorderRightColorListener (final BorderCompo owner){
		this.owner=owner;
	}	
	
	@Override
	public void handleEvent(final Event event) {
		if (BorderCompo.getColorRightPicker(this.owner).isColorSelected()) {
			final EVCColor newColor = BorderCompo.getColorRightPicker(this.owner).getSelectedColor();
			if (newColor != null){
				BorderCompo.getRightColor(this.owner).red = newColor.getRed();
				BorderCompo.getRightColor(this.owner).green = newColor.getGreen();
				BorderCompo.getRightColor(this.owner).blue = newColor.getBlue();
			}
			// This fires whenever the picker reports a selection, even when the selected color was
			// null and nothing was copied.
			this.owner.firePropertyChange (BorderProperties.P_RIGHT_COLOR.getPropertyName(),
					null, null); 
		}		
	}

}
