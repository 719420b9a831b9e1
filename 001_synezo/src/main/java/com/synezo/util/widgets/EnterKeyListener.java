/*
 * On a key press producing a carriage return, sends an SWT.Selection event with no event data to
 * the editor's entry field, as if it were selected.
 */
package com.synezo.util.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class EnterKeyListener implements KeyListener {

    EnterKeyListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    public void keyReleased(KeyEvent e) {

    }

    public void keyPressed(KeyEvent e) {

        if (e.character == '\r') {

            ListValuesEditor.getEntryField(owner).notifyListeners(SWT.Selection, null);
        }
    }

    final ListValuesEditor owner;

}
