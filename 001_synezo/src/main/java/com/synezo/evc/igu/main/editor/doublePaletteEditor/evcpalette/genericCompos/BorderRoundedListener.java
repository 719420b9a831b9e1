/*
 * Each slider selection change stores the radius slider's value as the owner's corner radius,
 * mirrors it into the radius field and fires the rounded-border property with null values.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BorderRoundedListener implements SelectionListener{

	
	final BorderCompo owner;
	
	BorderRoundedListener (final BorderCompo owner){
		this.owner=owner;
	}	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	
	public void widgetSelected(final SelectionEvent e) {
		
		
		BorderCompo.setCornerRadius(this.owner, BorderCompo.getRadiusSlider(this.owner).getSelection());
		// The field's committed value is left alone here; BorderMouseListener commits it on press.
		BorderCompo.getRadiusField(this.owner).setCurrentSilently(BorderCompo.getRadiusSlider(this.owner).getSelection());
		this.owner.firePropertyChange(BorderProperties.P_ROUNDED_BORDER.getPropertyName(),
				null, null);
	}

}
