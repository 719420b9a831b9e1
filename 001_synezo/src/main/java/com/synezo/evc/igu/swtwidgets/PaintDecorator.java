/*
 * Paints the popup's title canvas on each paint event: a vertical gradient that changes while
 * hovered, an optional close-sign highlight and icon, then a one-pixel border with rounded top
 * corners. Hover and highlight state come from the owner's mouse handler. The close sign sits at
 * the left in the alternate layout and at the right otherwise.
 */
package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

class PaintDecorator implements PaintListener {
    final RoundedShell owner;

    PaintDecorator(RoundedShell owner) {
        this.owner = owner;
    }

    public void paintControl(PaintEvent pe) {
        Rectangle r = owner.titleCanvas.getBounds();
        pe.gc.setBackground(owner.darkGrey);
        pe.gc.setForeground(owner.mediumGrey);

        // a bit darkened after hovering
        if (!owner.mouseHandler.isCloseHighlighted() && owner.mouseHandler.isHovered()) {
            pe.gc.setBackground(owner.grey);
            pe.gc.setForeground(owner.lightGrey);
        }

        // fill title background
        pe.gc.fillGradientRectangle(0, 0, r.width, r.height, true);

        // highlight close sign
        if (owner.mouseHandler.isCloseHighlighted()) {
            // The 10x9 highlight starts two pixels left of the icon: x 2 against 4 in the
            // alternate layout, and width - iconWidth - 6 against - 4 otherwise.
            pe.gc.setBackground(ColorPalette.BORDER_COLOR);
            if (ColorPalette.alternateLayout)
                pe.gc.fillRectangle(2, 2, 10, 9);
            else
                pe.gc.fillRectangle(r.width - RoundedShell.getCloseIcon().getImageData().width - 6, 2, 10, 9);
        }

        // close icon
        if (RoundedShell.isResizable(owner)) {
            if (ColorPalette.alternateLayout)
                pe.gc.drawImage(RoundedShell.getCloseIcon(), 4, 4);
            else
                pe.gc.drawImage(RoundedShell.getCloseIcon(), r.width - RoundedShell.getCloseIcon().getImageData().width - 4, 4);
        }

        // border
        pe.gc.setForeground(ColorPalette.BORDER_COLOR);
        // Width and height are reduced by one because drawRectangle covers one pixel more than its
        // size in each direction.
        pe.gc.drawRectangle(0, 0, r.width - 1, r.height - 1);

        // rounded corners
        pe.gc.drawArc(0, 0, 7, 7, 90, 90);
        pe.gc.drawArc(r.width - 8, 0, 7, 7, 90, -90);
    }
}
