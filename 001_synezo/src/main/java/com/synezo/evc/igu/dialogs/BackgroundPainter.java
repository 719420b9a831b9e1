/*
 * Paints the owner's background colour over the whole of its panel whenever the event arrives.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class BackgroundPainter implements Listener {
    
    final CollapsiblePanel owner;

    BackgroundPainter(CollapsiblePanel collapsiblePanel) {
        super();
        owner = collapsiblePanel;
    }

    public void handleEvent(Event e) {
        Color backgroundColor = owner.backgroundColor;
        GC gc = e.gc;
        gc.setBackground(backgroundColor);
        // The size is read on each paint, so after a resize the fill covers the panel's new area
        // from (0,0).
        Rectangle r = new Rectangle(0,0, owner.panel.getSize().x, owner.panel.getSize().y) ;
        gc.fillRectangle(r);
    }
}
