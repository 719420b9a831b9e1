/*
 * When the widget it listens to is disposed, reads the container's current sash form weights and
 * stores them through setSashWeightsOf.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class WeightsSaveListener implements DisposeListener {

	final PaletteContainer2 palette;

	WeightsSaveListener(PaletteContainer2 palette) {
		this.palette = palette;
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		PaletteContainer2.setSashWeightsOf(palette, palette.sashForm.getWeights());
	}

}
