/*
 * Forwards combo selection events to the zoom contributor. A plain selection goes through
 * handleComboSelected, which sets the selecting flag while applying, and a default selection, such
 * as Enter after typing, applies directly.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ZoomComboSelectionListener implements SelectionListener {

	final ZoomComboContributor zoomComboContributor;

	ZoomComboSelectionListener(ZoomComboContributor zoomcombocontributor) {
		super();
		this.zoomComboContributor = zoomcombocontributor;
	}

	public void widgetSelected(SelectionEvent e) {
		ZoomComboContributor.handleComboSelected(zoomComboContributor, e);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		ZoomComboContributor.handleApplySelection(zoomComboContributor, e);
	}
}
