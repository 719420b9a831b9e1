/*
 * Applies the index of the item chosen in a LineCompo's border style control as the line style and
 * fires an "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A line style chosen for a separation line.
 */
class BorderStyleListener implements Listener {
	final LineCompo owner;

	BorderStyleListener(LineCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		owner.setLineStyle(LineCompo.getBorderStyleItem(owner).getSelectedIndex());
		owner.firePropertyChange("Operation", null, null);
	}
}
