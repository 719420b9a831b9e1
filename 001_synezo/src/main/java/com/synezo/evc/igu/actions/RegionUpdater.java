/*
 * SWT listener that reshapes a control into a rounded-corner region each time it fires. It uses
 * the arc sizes given at construction and FullScreenAction.computeCornerRegion.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class RegionUpdater implements Listener {
    private final Control control;
    private final int arcWidth;
    private final int arcHeight;
    
    RegionUpdater(Control control, int arcWidth, int arcHeight) {
        this.control = control;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    @Override
    public void handleEvent(Event event) {
        Rectangle clientArea = this.control.getBounds();
        // Bounds are given in parent coordinates. Zeroing x and y makes the region start at the
        // control's own origin, whatever its position.
        clientArea.x = 0;
        clientArea.y = 0;
        
        //Dispose the previous region, if any, before setting a new one
        Region originalShape = this.control.getRegion();
        if (originalShape != null)
            originalShape.dispose();
       
        Region shape = FullScreenAction.computeCornerRegion(clientArea, arcWidth, arcHeight);
        control.setRegion(shape);
    }
}
