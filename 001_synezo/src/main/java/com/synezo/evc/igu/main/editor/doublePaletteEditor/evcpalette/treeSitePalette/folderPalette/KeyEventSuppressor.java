/*
 * Clears the doit flag on every key press and release in the control it is attached to, so the
 * widget skips its default handling of those keys.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class KeyEventSuppressor implements KeyListener {
    final FolderPaletteViewer owner;

    KeyEventSuppressor(FolderPaletteViewer folderpaletteviewer) {
        super();
        this.owner = folderpaletteviewer;
    }

    public void keyReleased(KeyEvent e) {
        e.doit = false;
    }

    public void keyPressed(KeyEvent e) {
        e.doit = false;
    }
}
