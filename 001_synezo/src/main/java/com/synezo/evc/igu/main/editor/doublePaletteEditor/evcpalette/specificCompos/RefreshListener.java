package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener class for the refresh button
 */
class RefreshListener implements SelectionListener {
	final NavigationTreeCompo owner;

	/**
	 * @param owner
	 *            the button creator
	 */
	RefreshListener(NavigationTreeCompo owner) {
		this.owner = owner;
	}

	/**
	 * Any selection of the refresh button reruns the owner's image choice. Default selection does
	 * nothing.
	 */
	public void widgetSelected(SelectionEvent e) {
		owner.chooseImages();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
