/*
 * Applies the color chosen in the top color picker to the border. The top color receives the
 * picked red, green and blue parts. When the all-color checkbox is selected, the same parts are
 * also copied into the right, left and bottom colors and the all-color property fires. Otherwise
 * only the top-color property fires.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class BorderAllColorListener implements Listener {
	
	final BorderCompo owner;
	
	BorderAllColorListener (final BorderCompo owner){
		this.owner=owner;
	}	
	
	@Override
	public void handleEvent(final Event event) {
		// A picker that reports no selected color is ignored, and nothing is copied or fired.
		if (BorderCompo.getColorTopPicker(this.owner).isColorSelected()) {
			final EVCColor newColor = BorderCompo.getColorTopPicker(this.owner).getSelectedColor();
			// A null color skips both the copy and the property change, unlike the single-side
			// listeners, which still fire.
			if (newColor != null){

				//el colorPick del topColor es el que agafem per defecte si el checkBoxColor no està activat
				BorderCompo.getTopColor(this.owner).red = newColor.getRed();
				BorderCompo.getTopColor(this.owner).green = newColor.getGreen();
				BorderCompo.getTopColor(this.owner).blue = newColor.getBlue();

				//si el checkBox d'all color esta seleccionat agafem el color del colorPicker d'all i apliquem a tot arreu
				if (BorderCompo.getCheckBoxColor(this.owner).getSelection()){
					BorderCompo.getRightColor(this.owner).red = newColor.getRed();
					BorderCompo.getRightColor(this.owner).green = newColor.getGreen();
					BorderCompo.getRightColor(this.owner).blue = newColor.getBlue();
					BorderCompo.getLeftColor(this.owner).red = newColor.getRed();
					BorderCompo.getLeftColor(this.owner).green = newColor.getGreen();
					BorderCompo.getLeftColor(this.owner).blue = newColor.getBlue();
					BorderCompo.getBottomColor(this.owner).red = newColor.getRed();
					BorderCompo.getBottomColor(this.owner).green = newColor.getGreen();
					BorderCompo.getBottomColor(this.owner).blue = newColor.getBlue();
					this.owner.firePropertyChange(BorderProperties.P_ALL_COLOR.getPropertyName(),
							null, null);
				}
				else
					this.owner.firePropertyChange(BorderProperties.P_TOP_COLOR.getPropertyName(),
							null, null);
			}

		}		
	}

}
