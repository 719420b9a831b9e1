package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * A key listener that suppresses all key events of a tree.
 *
 */
class KeyEventSuppressor implements KeyListener {

    /**
     * A {@link PaletteOutlineViewer}
     */
    final PaletteOutlineViewer viewer;

    /**
     * Main {@link KeyEventSuppressor} constructor
     *
     * @param viewer
     */
    KeyEventSuppressor(PaletteOutlineViewer viewer) {
        super();

        this.viewer = viewer;
    }

    /**
     * Suppress key releases
     *
     * @param e
     *            A general {@link KeyEvent}
     */
    public void keyReleased(KeyEvent e) {
        // Setting doit to false cancels the event, so the tree does not act on any key, such as
        // arrow navigation.
        e.doit = false;
    }

    /**
     * Suppress key presses
     *
     * @param e
     *            A general {@link KeyEvent}
     */
    public void keyPressed(KeyEvent e) {
        e.doit = false;
    }
}
