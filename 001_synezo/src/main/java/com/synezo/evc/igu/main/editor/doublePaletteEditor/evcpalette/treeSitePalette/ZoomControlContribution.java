/*
 * Wraps a ZoomComboContributor so that a zoom combo can be placed in any composite. Every call is
 * passed straight on to the contributor made for the given editor.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.EditorPart;

/**
 * Zoom combo placed in a composite (not in a tool bar) for a viewer of the editor.
 */
public class ZoomControlContribution {

	private final ZoomComboContributor contributor;

	public ZoomControlContribution(EditorPart editor) {
		// One contributor per contribution; dispose passes on to it.
		contributor = new ZoomComboContributor(editor);
	}

	/** @return the combo created in the parent */
	public Control createControl(Composite parent) {
		return contributor.createCombo(parent);
	}

	public void setZoomManager(ZoomManager zoomManager) {
		contributor.setZoomManager(zoomManager);
	}

	public void setEnabled(boolean enabled) {
		contributor.setEnabled(enabled);
	}

	public void dispose() {
		contributor.dispose();
	}
}
