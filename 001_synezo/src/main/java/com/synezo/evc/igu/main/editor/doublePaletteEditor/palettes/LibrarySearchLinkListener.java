/*
 * Opens the system browser on the add-widget-libraries page as soon as the mouse button goes down
 * on the link. Double-click and mouse-up do nothing, so a single press opens the page only once.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

import com.synezo.util.widgets.FileBrowser;

/**
 * Mouse listener for the link to the add widget libraries page.
 */
class LibrarySearchLinkListener implements MouseListener {
    final MyWidgetsPalette owner;
    
    LibrarySearchLinkListener(MyWidgetsPalette owner)
    {
        this.owner = owner;
    }
    
	public void mouseDoubleClick(MouseEvent arg0) {
	}

	public void mouseDown(MouseEvent arg0) {
		FileBrowser.launchBrowser("http://www.vendor.example/prototyper/add-widget-libraries");
	}

	public void mouseUp(MouseEvent arg0) {
	}
}
