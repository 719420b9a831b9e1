/*
 * Slides the owner's page bar shell upward by rescheduling itself on the SWT display timer until
 * it is hidden or stopped.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

class SlideAnimation implements Animation {

    boolean running;
    /**
     * Once set by stop it is never cleared, so this instance cannot slide again.
     */
    boolean stopped;

    final FullScreenAction owner;

    /**
     * Constructor
     */
    SlideAnimation(FullScreenAction owner) {
	this.owner = owner;
	this.running = false;
	this.stopped = false;
    }

    /*
     * Slide out animation of the PageBar
     */
    public void run() {
	try {
	    // Return if shell has been disposed
	    if (this.owner.pageBarShell == null
		    || this.owner.pageBarShell.isDisposed())
		return;

	    this.running = true;

	    Rectangle bounds = this.owner.pageBarShell.getBounds();
	    // The shell moves 2 pixels per 15 ms tick while the new y is at least -37: from y = 0 it
	    // steps to -2, -4 and so on to -36 in 18 moves, and the tick that computes -38 ends the
	    // slide without moving.
	    bounds.y -= 2;
	    if (bounds.y >= -37 && !this.stopped) {
		this.owner.pageBarShell.setBounds(bounds.x, bounds.y,
			bounds.width, bounds.height);
		// Repeat timer
		Display.getDefault().timerExec(15, this);
	    } else {
		this.running = false;
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public boolean isRunning() {
	return this.running;
    }

    public void stop() {
	this.stopped = true;
    }
}
