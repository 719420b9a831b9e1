/*
 * Tracks press and release on the transparency slider. A press sets the owner's dragging flag,
 * records and commits the slider value to the opacity field, and fires the transparency property.
 * A release clears the flag and fires again with a style built from the committed value.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TransparencyStyle.TransparencyProperties;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class TransparencyMouseListener implements MouseListener{

	final TransparencyCompo owner;
	
	TransparencyMouseListener (final TransparencyCompo owner){
		this.owner=owner;
	}
	
	public void mouseDoubleClick(final MouseEvent e) {
	}

	public void mouseDown(final MouseEvent e) {
		// While dragging is true, the owner's isModified returns false.
		this.owner.dragging=true;
		TransparencyCompo.setLastValue(this.owner, TransparencyCompo.getSlider(this.owner).getSelection());
		TransparencyCompo.getOpacityField(this.owner).setCommitted(TransparencyCompo.getSlider(this.owner).getSelection());
		this.owner.firePropertyChange(TransparencyProperties.P_TRANSPARENCY.getPropertyName(),
				null, null);
	}

	public void mouseUp(final MouseEvent e) {
		this.owner.dragging=false;
		this.owner.firePropertyChange (TransparencyProperties.P_TRANSPARENCY.getPropertyName(),
				TransparencyCompo.getCurrentStyle(this.owner), null);
	}

}
