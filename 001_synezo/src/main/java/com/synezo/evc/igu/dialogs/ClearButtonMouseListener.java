/*
 * On mouse release, resets the owning directory input to its empty text and an empty path, hides
 * the remove label and lays the owner out again.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ClearButtonMouseListener implements MouseListener {

	final DirectoryInputComposite owner;

	ClearButtonMouseListener(DirectoryInputComposite owner) {
		super();
		this.owner = owner;
	}

	public void mouseDoubleClick(MouseEvent e) {}

	public void mouseDown(MouseEvent e) {}

	public void mouseUp(MouseEvent e) {
		owner.setValue(owner.emptyText);
		owner.path = "";
		owner.pathLabel.redraw();
		owner.removeLabel.setVisible(false);
		owner.layout(true, true);
	}

}
