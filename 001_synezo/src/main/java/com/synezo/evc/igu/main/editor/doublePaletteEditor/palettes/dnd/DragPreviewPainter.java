/*
 * Paints the floating drag-feedback shell of a DragManager. It draws the manager's feedback image
 * at the top-left if the image is set and not disposed, then draws a border.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class DragPreviewPainter implements PaintListener {

    final DragManager owner;

    DragPreviewPainter(DragManager owner) {
        this.owner = owner;
    }

    public void paintControl(PaintEvent e) {
        if (this.owner.feedbackImage != null && !this.owner.feedbackImage.isDisposed()) {
            e.gc.drawImage(this.owner.feedbackImage, 0, 0);
        }
        // borde alrededor de la ventana flotante
        e.gc.setForeground(ColorPalette.BORDER_COLOR);
        // One is subtracted so the right and bottom edges fall inside the shell; a 100x20 shell
        // gets a rectangle from 0,0 to 99,19.
        e.gc.drawRectangle(0, 0, this.owner.feedbackShell.getSize().x - 1, this.owner.feedbackShell
            .getSize().y - 1);
    }
}
