/*
 * Clears the expand and collapse icon paths and names of a NavigationTreeCompo, disposes their
 * preview labels and shows the link again before firing "Operation".
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Removes the expand and collapse icons of a navigation tree (the default ones are used).
 */
class ClearIconsListener extends SelectionAdapter {
	final NavigationTreeCompo owner;

	ClearIconsListener(NavigationTreeCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		NavigationTreeCompo.setExpandableImagePath(owner, null);
		NavigationTreeCompo.setCollapsableImagePath(owner, null);
		NavigationTreeCompo.setExpandableImageName(owner, null);
		NavigationTreeCompo.setCollapsableImageName(owner, null);
		NavigationTreeCompo.disposeLabel(owner, NavigationTreeCompo.getExpandableImageLabel(owner));
		NavigationTreeCompo.disposeLabel(owner, NavigationTreeCompo.getCollapsableImageLabel(owner));
		// Everything is cleared before the change fires, so listeners read null icons.
		owner.setLinkVisible(true);
		owner.firePropertyChange("Operation", null, null);
	}
}
