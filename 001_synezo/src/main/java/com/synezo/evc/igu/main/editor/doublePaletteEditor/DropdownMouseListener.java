/*
 * On mouse-down, disposes any dropdown palette dialog the owner holds and opens a new one just
 * below the trigger composite. The owner's shared slot holds at most one dialog at a time.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.dialogs.DropdownPaletteDialog;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class DropdownMouseListener implements MouseListener {

	final TopUiComposite owner;

	private final Composite dialogParent;
	private final Composite trigger;

	DropdownMouseListener(TopUiComposite owner, Composite dialogParent, Composite trigger) {
		this.owner = owner;
		this.dialogParent = dialogParent;
		this.trigger = trigger;
	}

	public void mouseUp(MouseEvent paramMouseEvent) {
	}

	public void mouseDown(MouseEvent paramMouseEvent) {

		if(TopUiComposite.getShareDialog(owner) != null){
			TopUiComposite.getShareDialog(owner).dispose();
			TopUiComposite.setShareDialog(owner, null);
		}
		
		if(TopUiComposite.getShareDialog(owner) == null){
			TopUiComposite.setShareDialog(owner, new DropdownPaletteDialog(dialogParent));
			//Obtains the absolute coordinates of the dropdown Composite.
			Point absolutePoint = trigger.getParent().toDisplay(trigger.getLocation()); 
			// The screen y is the trigger's top plus its height. For example, a top at 40 and a
			// height of 24 give y 64, which puts the dialog right under the trigger.
			TopUiComposite.getShareDialog(owner).show(absolutePoint.x, absolutePoint.y+trigger.getSize().y);
		}
	}
	
	public void mouseDoubleClick(MouseEvent arg0) {	
	}

}
