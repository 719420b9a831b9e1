/*
 * Responds to a tab selection by looking up the tab's canvas in the owner's tab-to-canvas map. It
 * opens that canvas, then fires a "selected" property change on it. While this runs, the active
 * shell shows a wait cursor.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

class CanvasTabSelectionListener implements SelectionListener {

	final CanvasTabComposite owner;

	CanvasTabSelectionListener(CanvasTabComposite owner) {
		this.owner = owner;
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {		
	}

	/**
	 * Receive information about the canvas selected
	 */
	public void widgetSelected(SelectionEvent e) {
		CTabItem star = (CTabItem) e.item;
		AbstractCanvas canvas = CanvasTabComposite.getTabToCanvas(owner).get(star);

		// Display a wait cursor
		Cursor busyCursor = null;
		// There may be no active shell, and then the cursor swap is skipped. The shell's previous
		// cursor is kept so it can be put back after the canvas opens.
		if(Display.getDefault().getActiveShell() != null){
			busyCursor = Display.getDefault().getActiveShell().getCursor();
			Display.getDefault().getActiveShell().setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT));
		}		
		
		RuntimeInfo.openCanvas(canvas);
		// The screens tree selects the screen of the tab (as PageUp/PageDown do).
		canvas.firePropertyChange("selected", null, null);
		
		// Restore cursor
		if(Display.getDefault().getActiveShell() != null){
			Display.getDefault().getActiveShell().setCursor(busyCursor);
		}
	}

}
