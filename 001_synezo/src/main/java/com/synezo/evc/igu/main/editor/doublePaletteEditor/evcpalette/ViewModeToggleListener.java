/*
 * Each selection flips palette.viewMode between TREE and CAPTURES, swaps the change-view item's
 * icon, and then refreshes the view. Nothing happens when the palette has no captures viewer.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Switches the palette between the tree view and the captures view.
 */
class ViewModeToggleListener extends SelectionAdapter {
    final PaletteViewComposite palette;
    ViewModeToggleListener(PaletteViewComposite palette) {
        this.palette = palette;
    }
    public void widgetSelected(SelectionEvent e) {
        if (palette.capturesViewer != null) {
            // Switching to CAPTURES also sets the captures viewer's palette kind, cast to
            // PaletteView. Switching back to TREE leaves that viewer's kind as it was.
            if (palette.viewMode == PaletteKind.TREE) {
                palette.viewMode = PaletteKind.CAPTURES;
                PaletteViewComposite.getChangeViewItem(palette).setImage(ResourceManager.getImage(PaletteViewComposite.screensListIcon));
                ((PaletteView) palette.capturesViewer).setPaletteKind(PaletteKind.CAPTURES);
            }
            else {
                palette.viewMode = PaletteKind.TREE;
                PaletteViewComposite.getChangeViewItem(palette).setImage(ResourceManager.getImage(PaletteViewComposite.screenshotsIcon));
            }
            palette.refreshView();
        }
    }
}
