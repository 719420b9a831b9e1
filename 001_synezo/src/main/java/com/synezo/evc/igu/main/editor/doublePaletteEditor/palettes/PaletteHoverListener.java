/*
 * Swaps the sash button's image while the pointer is over it. On enter it shows the panel's hover
 * toggle icon, and on exit it shows the normal toggle icon again. A hover event changes nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

class PaletteHoverListener extends MouseTrackAdapter {
    final DockedPalettePanel palette;
    
    PaletteHoverListener(DockedPalettePanel palette)
    {
        this.palette = palette;
    }
    
    public void mouseEnter(MouseEvent e) {
        palette.sashButton.setImage(DockedPalettePanel.toggleHoverIconOf(palette));
    }

    public void mouseExit(MouseEvent e) {
        palette.sashButton.setImage(DockedPalettePanel.toggleIconOf(palette));
    }

    public void mouseHover(MouseEvent e) {
    }

}
