package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 Exits full screen mode when the mouse button is pressed.
 
 */
class ButtonClickListener implements MouseListener {
    final FullScreenAction owner;
    
	ButtonClickListener (FullScreenAction action){
        owner = action;
    }

	public void mouseDoubleClick(MouseEvent arg0) {
		// Do nothing
	}

	/**
	 * Full screen ends on press. A double click delivers a press first, so mouseDoubleClick needs
	 * no handling.
	 */
	public void mouseDown(MouseEvent arg0) {
		owner.exitFullScreen();
	}

	public void mouseUp(MouseEvent arg0) {
		// Do nothing
	}
	
}
