/*
 * Paints the header on every paint event: the header image at the top-left corner, then a heading
 * line and a smaller hint line drawn over it.
 */
package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;

class NewPrototypePaintListener implements PaintListener {

    final DevicePrototypePanel owner;

    NewPrototypePaintListener(DevicePrototypePanel owner) {
        this.owner = owner;
    }

    public void paintControl(PaintEvent e) {
        // Set header background.
        Image image = DevicePrototypePanel.getHeaderImage();
        e.gc.drawImage(image, 0, 0);
        
        // Set header text.
        int x = 250;
        // The hint line sits 32 pixels below the heading, so with y at 18 it is drawn at 50; the
        // true flag draws both texts with a transparent background so the image shows through.
        int y = 18;
        e.gc.setFont(DevicePrototypePanel.getHeadingFont());
        e.gc.setForeground(ColorPalette.MAIN_COLOR);
        e.gc.drawText("Create a new prototype", x, y, true);
        
        
        e.gc.setFont(DevicePrototypePanel.getSmallFont());
        e.gc.drawText("Select the type of prototype you are going to build.", x, y+32, true);
    }
}
