/*
 * Cancels the space key on both press and release by setting doit to false; other keys pass
 * unchanged.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class SpaceKeyBlocker implements KeyListener {
	final ValueTableComposite composite;

	SpaceKeyBlocker(ValueTableComposite valueTableComposite) {
		composite = valueTableComposite;
	}

	public void keyPressed(KeyEvent e) {
		if (e.keyCode == ' ') {
			e.doit = false;
		}

	}

	public void keyReleased(KeyEvent e) {
		if (e.keyCode == ' ') {
			e.doit = false;
		}
	}
}
