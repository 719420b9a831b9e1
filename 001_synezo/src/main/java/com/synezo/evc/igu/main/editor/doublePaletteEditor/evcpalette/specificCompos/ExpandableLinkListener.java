/*
 * Hands a click on the icons link of a NavigationTreeCompo to its chooseImages, which does the
 * choosing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Chooses the expand and collapse icons of a navigation tree.
 */
class ExpandableLinkListener extends SelectionAdapter {
	final NavigationTreeCompo owner;

	ExpandableLinkListener(NavigationTreeCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		owner.chooseImages();
	}
}
