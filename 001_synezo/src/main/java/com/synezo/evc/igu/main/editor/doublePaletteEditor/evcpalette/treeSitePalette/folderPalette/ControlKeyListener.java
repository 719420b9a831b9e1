package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Control;

/**
 * Turns any key press into a synthetic MouseExit, so listeners on the control react as if the
 * pointer had left.
 */
class ControlKeyListener implements KeyListener {

    final PalettePopup owner;
    private final Control control;

    /**
     * constructor de la clase
     * @param str el PalettePopup
     * @param control el control
     */
    ControlKeyListener(PalettePopup str, Control control) {
        this.owner = str;
        this.control = control;
    }

    /**
     * captura el evento cuando se suelta una tecla
     * @param e el evento
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * captura el evento cuando se pulsa una tecla
     * @param e el evento
     */
    public void keyPressed(KeyEvent e) {
        // With a null event, SWT builds a fresh Event to dispatch.
        this.control.notifyListeners(SWT.MouseExit, null);
    }
}
