/*
 * Resets a FileInputComposite's file field when the mouse is released: the shown value goes back
 * to its empty text, the path is emptied, and the remove icon is hidden.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;

class ClearFieldMouseListener implements MouseListener {
	final FileInputComposite inputComposite;
	ClearFieldMouseListener(FileInputComposite inputComposite){
		this.inputComposite =  inputComposite;
	}
	public void mouseUp(MouseEvent e) {
		inputComposite.setValue((Object) inputComposite.emptyText);
		inputComposite.path = "";
		inputComposite.fileNameLabel.redraw();
		inputComposite.removeIcon.setVisible(false);
		((GridData)inputComposite.removeIcon.getLayoutData()).exclude = true;		
		inputComposite.layout(true, true);
	}
	public void mouseDoubleClick(MouseEvent e) {
	}
	public void mouseDown(MouseEvent e) {
	}
}
