/*
 * Vetoes Escape traversal on the popup shell by clearing doit, so Escape does not trigger its
 * default action, while every other traversal passes unchanged.
 */
package com.synezo.evc.igu.swtwidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class TraverseBlocker implements TraverseListener {
    final RoundedShell owner;

    TraverseBlocker(RoundedShell owner) {
        this.owner = owner;
    }

    /**
     * Cancels the traversal triggered by the Escape key.
     */
    public void keyTraversed(TraverseEvent e) {
        if (e.detail == SWT.TRAVERSE_ESCAPE) {
            e.doit = false;
        }
    }
}
