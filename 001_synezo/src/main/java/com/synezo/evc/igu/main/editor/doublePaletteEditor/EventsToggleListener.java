package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Toggle of the events toolbar: shows or hides the event markers on the canvas and repaints the
 * selected items with the new state.
 */
class EventsToggleListener extends SelectionAdapter {

	final EventsPaletteToolbar owner;

	EventsToggleListener(EventsPaletteToolbar owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean show = owner.toggleItem.getSelection();
		ColorPalette.eventsToggleState = show;
		ColorPalette.eventsMarkerVisible = show;
		owner.toggleItem.setImage(show ? EventsPaletteToolbar.getShowEventsSelectedIcon()
				: EventsPaletteToolbar.getShowEventsIcon());
		EventsPaletteToolbar.fireSelectEventsOf(owner);
	}
}
