/*
 * Resynchronises the zoom combo when it loses focus by calling the contributor's update with
 * false, so the item list is kept and text the user typed but did not apply is replaced by the
 * current zoom.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class ZoomComboFocusListener implements FocusListener {

	final ZoomComboContributor zoomComboContributor;

	ZoomComboFocusListener(ZoomComboContributor zoomcombocontributor) {
		super();
		this.zoomComboContributor = zoomcombocontributor;
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		ZoomComboContributor.handleUpdateZoomCombo(zoomComboContributor, false);
	}
}
