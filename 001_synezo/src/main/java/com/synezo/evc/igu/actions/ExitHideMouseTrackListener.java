/*
 * Adds nothing to HoverExitMouseTrackListener; the same cursor check runs under another class
 * name.
 */
package com.synezo.evc.igu.actions;

/** Previous page button: hides the page bar like the other buttons when the cursor leaves it. */
class ExitHideMouseTrackListener extends HoverExitMouseTrackListener {

	ExitHideMouseTrackListener(FullScreenAction action) {
		super(action);
	}
}
