/*
 * Refreshes the owner's page navigation icons on a page-action or stack-modification property
 * change. It does so only while both the previous and next page labels exist and are not disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PagePropertyChangeListener implements PropertyChangeListener {

	final TopUiComposite owner;

	PagePropertyChangeListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		if(((evt.getPropertyName() == "_pageAction") || (evt.getPropertyName() == "_modifyStack")) && TopUiComposite.getPreviousPageLabel(owner) != null && !TopUiComposite.getPreviousPageLabel(owner).isDisposed() && TopUiComposite.getNextPageLabel(owner) != null && !TopUiComposite.getNextPageLabel(owner).isDisposed()) {
	
			owner.refreshNavigationIcons();			
			
		}
	}
	
}
