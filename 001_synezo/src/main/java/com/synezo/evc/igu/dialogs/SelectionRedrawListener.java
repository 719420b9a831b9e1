/*
 * Syncs a collapsible panel with its toggle when the toggle is selected. The selection goes to
 * setExpanded and then to the expanded field, and the body is redrawn last so it shows the new
 * state.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SelectionRedrawListener implements SelectionListener {
    
    final CollapsiblePanel owner;

    SelectionRedrawListener(CollapsiblePanel collapsiblePanel) {
        super();
        owner = collapsiblePanel;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {
        CollapsiblePanel.setExpanded(owner, owner.toggle.getSelection());
        owner.expanded = owner.toggle.getSelection();
        owner.body.redraw();
    }
}
