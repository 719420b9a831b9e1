/*
 * Paint listener tied to a folder edit part's tree item. It returns early when the item is
 * missing, disposed or has zero-sized bounds. Otherwise it saves the graphics context's colors,
 * sets the foreground to the system dark gray and restores both colors before returning.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

class SelectionBorderPainter implements PaintListener {

    final FolderEditPart owner;

    private SelectionBorderPainter(FolderEditPart folderEditPart) {
        super();
        this.owner = folderEditPart;
    }

    public void paintControl(PaintEvent e) {
        TreeItem treeItem = (TreeItem) owner.getWidget();
        if(treeItem == null || treeItem.isDisposed() || treeItem.getBounds().width <= 0
                || treeItem.getBounds().height <= 0)
        {
            return;
        }
        GC gc = e.gc;
        Color color = gc.getBackground();
        Color color1 = gc.getForeground();

        Display display = Display.getCurrent();
        Color color2 = display.getSystemColor(SWT.COLOR_DARK_GRAY);
        gc.setForeground(color2);

        gc.setBackground(color);
        gc.setForeground(color1);
    }

    /**
     * This package-visible constructor delegates to the private one and ignores its second
     * argument.
     */
    SelectionBorderPainter(FolderEditPart folderEditPart, SelectionBorderPainter unused) {
        this(folderEditPart);
    }
}
