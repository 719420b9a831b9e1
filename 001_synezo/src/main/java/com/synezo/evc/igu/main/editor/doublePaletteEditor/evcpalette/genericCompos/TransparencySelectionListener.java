/*
 * Keeps the opacity field of a TransparencyCompo in step with its slider and tells listeners that
 * a new transparency is being previewed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.TransparencyStyle.TransparencyProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moving the transparency slider shows the value in the field and previews it.
 */
class TransparencySelectionListener extends SelectionAdapter {
	final TransparencyCompo owner;

	TransparencySelectionListener(TransparencyCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		int value = TransparencyCompo.getSlider(owner).getSelection();
		TransparencyCompo.getOpacityField(owner).setCurrentSilently(value);
		// The change carries null old and new values, so listeners must read the value back from
		// the compo.
		owner.firePropertyChange(TransparencyProperties.P_TRANSPARENCY.getPropertyName(), null, null);
	}
}
