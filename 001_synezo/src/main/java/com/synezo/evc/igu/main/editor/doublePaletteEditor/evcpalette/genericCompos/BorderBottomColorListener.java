/*
 * Copies the color chosen in the bottom color picker into the owner's bottom border color, part by
 * part, and notifies listeners of the bottom-color property.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class BorderBottomColorListener implements Listener {
	
	final BorderCompo owner;
	
	BorderBottomColorListener (final BorderCompo owner){
		this.owner=owner;
	}	
	
	@Override
	public void handleEvent(final Event event) {
		if (BorderCompo.getColorBottomPicker(this.owner).isColorSelected()) {
			final EVCColor newColor = BorderCompo.getColorBottomPicker(this.owner).getSelectedColor();
			if (newColor != null){
				BorderCompo.getBottomColor(this.owner).red = newColor.getRed();
				BorderCompo.getBottomColor(this.owner).green = newColor.getGreen();
				BorderCompo.getBottomColor(this.owner).blue = newColor.getBlue();
			}
			// This fires whenever the picker reports a selection, even when the selected color was
			// null and nothing was copied.
			this.owner.firePropertyChange (BorderProperties.P_BOTTOM_COLOR.getPropertyName(),
					null, null); 
		}
	}

}
