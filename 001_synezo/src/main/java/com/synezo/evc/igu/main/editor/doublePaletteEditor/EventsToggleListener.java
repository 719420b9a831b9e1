/*
 * Runs on each selection of the events toggle. It copies the toggle's state into the static
 * ColorPalette.eventsToggleState, picks the matching icon, and then runs a new
 * EventsMarkerVisibilityAction on the editor's viewer with that state.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.EventsMarkerVisibilityAction;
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
		// The static flag is shared by every editor and is set before the action runs.
		ColorPalette.eventsToggleState = show;
		owner.toggleItem.setImage(show ? EventsPaletteToolbar.getShowEventsSelectedIcon()
				: EventsPaletteToolbar.getShowEventsIcon());
		// The action keeps the flag and shows the canvas again, so every marker is redrawn.
		EventsMarkerVisibilityAction action = new EventsMarkerVisibilityAction(owner.layoutEditor.getViewer());
		action.setChecked(show);
		action.run();
	}
}
