/*
 * Clears the viewer's selection when the mouse is pressed on empty space in the root renderer's
 * tree, meaning a point where no tree item lies.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

class RootDeselectMouseListener implements MouseListener {
    final FolderPaletteRenderer owner;

    RootDeselectMouseListener(FolderPaletteRenderer folderpaletterenderer) {
        super();
        this.owner = folderpaletterenderer;
    }

    public void mouseDoubleClick(MouseEvent e) {
    }

    public void mouseDown(MouseEvent e) {
        Tree tree = (Tree) owner.getWidget();
        // getItem returns null only when the point hits no row, and that is the only case that
        // deselects, so clicks on items are left to the tree.
        TreeItem treeItem = tree.getItem(new Point(e.x, e.y));
        if(treeItem == null) {
            owner.getViewer().deselectAll();
        }
    }

    public void mouseUp(MouseEvent e) {
    }
}
