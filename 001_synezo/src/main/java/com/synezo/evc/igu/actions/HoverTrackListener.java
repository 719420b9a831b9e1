/*
 * Tracks the mouse over a full screen action's page bar shell. Entering stops the owner's timer
 * task, schedules its hide task 15 ms later and shows a hand cursor; leaving does the reverse and
 * shows an arrow cursor. Both tasks live on the owner and are started through FullScreenAction's
 * static getters.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.gef.SharedCursors;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Display;

/**
 Schedules the page bar tasks and updates the cursor when the mouse enters or leaves the page bar.
 
 */
class HoverTrackListener implements MouseTrackListener {
	
    final FullScreenAction owner;
    
	HoverTrackListener (FullScreenAction fullScreenAction) {
	    owner = fullScreenAction;
	}
	
	public void mouseHover(MouseEvent arg0) {
		
	}

	public void mouseExit(MouseEvent arg0) {
		// Exit is acted on only when the cursor, in display coordinates, lies outside the shell's
		// bounds.
		if (!owner.pageBarShell.getBounds().contains(Display.getDefault().getCursorLocation())){
			if (owner.hideTask != null && owner.hideTask.isRunning()){
				owner.hideTask.stop();
			}
			
			// A new timer task is scheduled only when none is running, so repeated exits do not
			// stack tasks.
			if (owner.timerTask == null || !owner.timerTask.isRunning() || owner.timerTask == null){
	            Display.getDefault().timerExec(15, FullScreenAction.getTimerTask(owner));
			}
			
			owner.pageBarShell.setCursor(SharedCursors.ARROW);
		}
	}

	public void mouseEnter(MouseEvent arg0) {
		
		if (owner.timerTask != null && owner.timerTask.isRunning()){
			owner.timerTask.stop();
		}
		
		if (owner.hideTask == null || !owner.hideTask.isRunning() || owner.hideTask == null){
            Display.getDefault().timerExec(15, FullScreenAction.getHideTask(owner));    
		}
		
		owner.pageBarShell.setCursor(SharedCursors.HAND);
		
		
	}
	
}
