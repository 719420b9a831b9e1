package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Dispose listener for the fullscreen mode of Prototyper.
 */
class RegionImageDisposeListener implements DisposeListener {

    /** Full screen action that has the region and the background images. */
    final FullScreenAction owner;

    /**
     * Dispose listener that disposes the images of a sliding shell and its regions.
     *
     * @param fullScreenAction the full screen action
     */
    RegionImageDisposeListener(final FullScreenAction fullScreenAction) {
        this.owner = fullScreenAction;
    }

    @Override
    public void widgetDisposed(final DisposeEvent e) {
        // The region and background image are freed here, when the shell is disposed. Each is
        // freed only if present and not yet disposed, so a repeated event does nothing.
        if ((owner.pageBarShell).getRegion() != null && !(owner.pageBarShell).getRegion().isDisposed()) {
            (owner.pageBarShell).getRegion().dispose();
        }

        if (owner.pageBarShell.getBackgroundImage() != null && !owner.pageBarShell.getBackgroundImage().isDisposed()) {
            owner.pageBarShell.getBackgroundImage().dispose();
        }
    }
}
