package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TabFolderEventListener implements Listener {
	
	//FIELDS:
	final TabFolderPresentation owner;
	
	//CONSTRUCTORS:
	TabFolderEventListener(TabFolderPresentation owner) {
		
		this.owner = owner;
	}

	//OPERATIONS:
	/**
	 * Passes the event's doit flag to the reserved state of the owner's tab
	 * folder.
	 */
	@Override
	public void handleEvent(Event event) {
		// Only a PresentationTabFolder keeps a reserved state; for any other folder the event is
		// ignored.
		if (TabFolderPresentation.getFolderOf(owner).getTabFolder() instanceof PresentationTabFolder) {
			((PresentationTabFolder) TabFolderPresentation.getFolderOf(owner).getTabFolder()).setReserved(event.doit);
		}
	}
}
