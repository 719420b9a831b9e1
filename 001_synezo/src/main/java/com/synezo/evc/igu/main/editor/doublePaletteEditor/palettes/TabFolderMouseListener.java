/*
 * Listens for mouse presses on a palette folder's tab strip and chooses what the folder's drag
 * source carries. A press inside a tab selects that tab's palette; a press anywhere else selects
 * the whole folder.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Control;

/**
 * Selects the palette whose tab was pressed, or the whole folder when
 * the press is outside every tab.
 */
class TabFolderMouseListener implements MouseListener {

    final PaletteFolder owner;

    TabFolderMouseListener(PaletteFolder owner) {
        this.owner = owner;
    }

    /**
     * Scans the tab items for one whose bounds contain the point. It maps that item's index in
     * tabFolder to the same index among the visible palettes, so a press in the second tab gives
     * getVisiblePalettes().get(1). Returns null when no tab contains the point.
     */
    private BasePalette findTabAt(Control ctrl, int x, int y) {
        BasePalette toret = null;
        for (CTabItem item : ((CTabFolder) ctrl).getItems()) {
            if (item.getBounds().contains(x, y)) {
                toret = owner.getVisiblePalettes().get(owner.tabFolder.indexOf(item));
                break;
            }
        }
        return toret;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        //nothing
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // The drag source is set on every press, so a following drag moves either the single
        // palette or the whole folder.
        BasePalette toSelect = this.findTabAt((Control) e.getSource(), e.x, e.y);
        if (toSelect != null) {
            owner.getDragSource().setPalette(toSelect);
        } else {
            owner.getDragSource().setPalette(owner);
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {

    }

}
