package com.synezo.evc.igu.actions;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Slides the page bar shell down 2 px every 15 ms on the UI thread, starting from a negative y.
 */
class SlideShellTask implements Animation {

    /** Controls if the task is running. **/
    boolean running;

    /** Controls if the user asks to stop the task. **/
    boolean stopRequested;

    /** Full screen action that has the region and the background images. */
    final FullScreenAction owner;


    /**
     * @param fullScreenAction the full screen action
     *
     */
    SlideShellTask(final FullScreenAction fullScreenAction) {
        this.owner = fullScreenAction;
        running = false;
        stopRequested = false;
    }



    @Override
    public void run() {
        try {

            // Stop the task if the shell does not exist.
            if (owner.pageBarShell == null || owner.pageBarShell.isDisposed()) {
                return;
            }

            running = true;

            // Get the current bounds of the shell and increase the y coordinate; the shell
            // starts at negative y values.
            Rectangle bounds = owner.pageBarShell.getBounds();
            int slideUpShell = 2;
            // Starting at y = -40, the shell reaches 0 after 20 steps and stops on the next tick.
            // Starting at -41, it stops at -1.
            bounds.y += slideUpShell;

            // Stop the task when the y coordinate gets positive
            // or the user has asked us to stop the task.
            if (bounds.y > 0 || stopRequested) {
                // A stop request takes effect on the next tick, and the shell is not moved again.
                running = false;
                return;
            }

            // Move the shell 2 pixels down.
            owner.pageBarShell.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

            // Run this task again in 15 ms on the UI thread.
            Display.getDefault().timerExec(15, this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stop() {
        // Pending timerExec calls are not cancelled. The task ends the next time it runs.
        stopRequested = true;
    }
}
