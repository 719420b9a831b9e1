/*
 * Handles press and release on the corner-radius slider. A press marks the owner modified, applies
 * and commits the slider value as the radius, snapshots the border style and fires the
 * rounded-border property. A release clears the flag and fires again.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class BorderMouseListener implements MouseListener{

	final BorderCompo owner;
	
	BorderMouseListener (final BorderCompo owner){
		this.owner=owner;
	}		
	
	public void mouseDoubleClick(final MouseEvent e) {
	}

	public void mouseDown(final MouseEvent e) {
		this.owner.modified = true;
		BorderCompo.setCornerRadius(this.owner, BorderCompo.getRadiusSlider(this.owner).getSelection());
		BorderCompo.getRadiusField(this.owner).setCommitted(BorderCompo.getRadiusSlider(this.owner).getSelection());
		this.owner.setCurrentStyle(BorderCompo.getBorderStyle(this.owner).getClone());
		this.owner.firePropertyChange(BorderProperties.P_ROUNDED_BORDER.getPropertyName(),
				null, null);
	}
	
	public void mouseUp(final MouseEvent e) {
		this.owner.modified = false;		
		// The old value passed here is the style snapshot taken on mouseDown, and the new value is
		// null.
		this.owner.firePropertyChange(BorderProperties.P_ROUNDED_BORDER.getPropertyName(), 
				BorderCompo.getCurrentStyle(this.owner), null);
	}		

}
