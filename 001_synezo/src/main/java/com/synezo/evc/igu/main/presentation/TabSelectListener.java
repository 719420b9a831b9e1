/*
 * Handles SWT selection on the tab folder by raising presentation event 8 for the chosen tab.
 * Painting of the active page's client area and of the cool bar's parent is suspended while the
 * event is handled.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabItem;

class TabSelectListener implements Listener {
    
    final PresentationTabFolder folder;
    
    TabSelectListener(PresentationTabFolder folder) {
        this.folder = folder;
    }
    
    @Override
    public void handleEvent(Event e) {
        DefaultTabItem item = this.folder.toDefaultTabItem((CTabItem) e.item);
        // A CTabItem whose data is not a DefaultTabItem is ignored.
        if (item != null) {
        	WorkbenchWindow w = ((WorkbenchWindow) (PlatformUI.getWorkbench().getActiveWorkbenchWindow()));
        	Composite c = ((WorkbenchPage) w.getActivePage()).getClientComposite();
        	// Redraw is turned off before the event and back on after it, so the page repaints
        	// once instead of once for each change the selection makes; the cool bar parent is
        	// touched only when the cool bar has a control.
        	c.setRedraw(false);
        	CoolBarManager cbm = w.getCoolBarManager();
        	if (cbm.getControl() != null) {
        		cbm.getControl().getParent().setRedraw(false);
        	}
        	PresentationTabFolder.fireTabEventWithItem(this.folder, 8, item);
        	c.setRedraw(true);
        	if (cbm.getControl() != null) {
        		cbm.getControl().getParent().setRedraw(true);
        	}
        }
    }
}
