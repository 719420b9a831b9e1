/*
 * Refreshes the owner action's canvas by setting its viewer again to the viewer it already reports
 * as current.
 */
package com.synezo.evc.igu.actions;

class CanvasRefreshRunnable implements Runnable {
  final SaveScreensAsImagesAction owner;

  CanvasRefreshRunnable(final SaveScreensAsImagesAction owner) {
    this.owner = owner;
  }

  public void run() {
    // canvas refresh
    SaveScreensAsImagesAction.setViewer(
        owner,
        SaveScreensAsImagesAction.getCurrentViewer(owner));
  }
}
