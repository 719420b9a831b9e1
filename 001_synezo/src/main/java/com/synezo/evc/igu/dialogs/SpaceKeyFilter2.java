/*
 * Key listener that cancels both the press and release of the space key by clearing doit. All
 * other keys pass through.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class SpaceKeyFilter2 implements KeyListener {
	final ItemTableHost host;

	SpaceKeyFilter2(	final ItemTableHost host) {
		this.host = host;
	}

	public void keyPressed(	KeyEvent e) {
		if ( e.keyCode == ' ' )
			e.doit = false;
	}

	public void keyReleased( KeyEvent e) {
		if ( e.keyCode == ' ' )
			e.doit = false;
	}
}
