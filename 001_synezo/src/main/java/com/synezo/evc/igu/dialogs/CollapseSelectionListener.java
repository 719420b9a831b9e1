/*
 * On selection, collapses an expanded panel: it disposes the inner composite, collapses, lays out
 * the body and redraws the header, then clears expanded so repeated selections do nothing.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CollapseSelectionListener implements SelectionListener {
	final CollapsiblePanel panel;

	CollapseSelectionListener(CollapsiblePanel collapsiblePanel) {
		panel = collapsiblePanel;
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public void widgetSelected(SelectionEvent e) {
		if (panel.expanded) {
			if (panel.innerComposite != null && !panel.innerComposite.isDisposed())
				panel.innerComposite.dispose();
			panel.collapse();
			panel.body.layout();
			panel.header.redraw();
			panel.expanded = false;
		}

	}
}
