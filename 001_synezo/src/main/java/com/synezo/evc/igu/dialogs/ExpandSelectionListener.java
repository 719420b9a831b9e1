/*
 * On selection, expands a collapsed panel: it disposes the inner composite, expands, lays out the
 * body and redraws the header, then sets expanded so repeated selections do nothing.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ExpandSelectionListener implements SelectionListener {
	final CollapsiblePanel panel;

	ExpandSelectionListener(CollapsiblePanel collapsiblePanel) {
		panel = collapsiblePanel;
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public void widgetSelected(SelectionEvent e) {

		if (!panel.expanded) {
			if (panel.innerComposite != null && !panel.innerComposite.isDisposed())
				panel.innerComposite.dispose();
			panel.expand();
			panel.body.layout();
			panel.header.redraw();
			panel.expanded = true;
		}
	}
}
