/*
 * Paints the collapsible panel's canvas by filling a rectangle from the origin to the canvas's
 * current size with the owner's background color, using the GC carried by the paint event.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Fills the whole canvas with the owner's background color.
 */
class BackgroundPaintListener implements Listener {

  final CollapsiblePanel owner;

  BackgroundPaintListener(CollapsiblePanel owner) {
    this.owner = owner;
  }

  public void handleEvent(Event event) {
    Color fill = owner.background;
    GC gc = event.gc;
    gc.setBackground(fill);
    // Size is read at each paint, so a resized canvas is filled fully.
    Rectangle bounds = new Rectangle(0, 0, owner.canvas.getSize().x, owner.canvas.getSize().y);
    gc.fillRectangle(bounds);
  }
}
