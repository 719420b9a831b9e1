package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;

/**
 * Keeps the tab-to-canvas maps of the owner in step when a tab is closed.
 */
class CanvasTabCloseListener implements CTabFolder2Listener {

	final CanvasTabComposite owner;

	CanvasTabCloseListener(CanvasTabComposite owner) {
		this.owner = owner;
	}

	/** 
	 * The close() method removes the CTabItem from the UI and from the
	 * controller maps. If it deleted the last tab, then this method creates a new tab 
	 * 
	 * @param event Parameter to know if the tab item is the last one.
	 */
	public void close(CTabFolderEvent event) {
		AbstractCanvas canvas = CanvasTabComposite.getTabToCanvas(owner).get(event.item);
		CanvasTabComposite.getTabToCanvas(owner).remove(event.item);
		CanvasTabComposite.getCanvasToTab(owner).remove(canvas);
		// The folder still counts the closing tab here, so 1 means it is the last. A fresh tab for
		// the same canvas is made so the folder never ends empty.
		if(CanvasTabComposite.getTabFolder(owner).getItemCount() == 1) {
			CTabItem auxTab = new CTabItem(CanvasTabComposite.getTabFolder(owner), SWT.NONE);
			CanvasTabComposite.getCanvasToTab(owner).put(canvas, auxTab);
			CanvasTabComposite.getTabToCanvas(owner).put(auxTab, canvas);
			auxTab.setText(canvas.getName());
			CanvasTabComposite.getTabFolder(owner).setSelection(auxTab);
		}
		
	}

	public void maximize(CTabFolderEvent event) {
	}

	public void minimize(CTabFolderEvent event) {
		
	}

	public void restore(CTabFolderEvent event) {
		
	}

	public void showList(CTabFolderEvent event) {
		
	}

}
