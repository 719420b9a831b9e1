/*
 * Clears the background image when its control is selected: the owner's image is set to null, the
 * image controls are disabled, and the image property fires with null old and new values. Default
 * selection does nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle.BackgroundProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BackgroundImageListener implements SelectionListener {

	final BackgroundComposite owner;
	
	BackgroundImageListener (final BackgroundComposite owner){
		this.owner=owner;
	}	
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}

	public void widgetSelected(final SelectionEvent e) {
		BackgroundComposite.setImage(this.owner, (EVCImage) null);
		this.owner.setImageControlsEnabled(false);
		this.owner.firePropertyChange(BackgroundProperties.P_IMAGE.getPropertyName(),null, null);
	}

}
