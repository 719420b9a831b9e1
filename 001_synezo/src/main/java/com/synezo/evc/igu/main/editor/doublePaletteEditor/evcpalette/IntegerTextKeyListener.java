/*
 * Handles keystrokes in a NumericSpinner text field. On Enter it parses the typed text as a signed
 * integer, clamps it to the field's minimum and maximum, stores it in current and committed, and
 * fires a property change named by the field's label on its model. It also writes a code into the
 * spinner's digits field: 0 for any key, 1 for Enter and 2 for the up and down arrows. It sets
 * modifying while a key is down, then clears it and sets firstChange on release. When
 * ColorPalette.FILTER_NUMERIC_KEYS is on, it vetoes keys through e.doit.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class IntegerTextKeyListener implements KeyListener {
    final NumericSpinner textField;
    
    IntegerTextKeyListener(NumericSpinner textField) {
        this.textField = textField;
    }
    
    public void keyPressed(KeyEvent e) {

        // Both flags are reset on every key, so digits stays 0 unless the Enter or arrow branch
        // below overwrites it.
        textField.modifying = true;
        textField.digits = 0;

        if (!textField.keyPressed && textField.modifying && e.character == '\r') {
            textField.digits = 1;
            String txt = textField.getText();
            // The text must be an optional minus followed by digits, at most digitCount characters
            // long with the minus counted, and differ from current. For example, with digitCount 3
            // "-12" passes but "1234" is ignored. Because && short-circuits, Integer.valueOf only
            // runs on text that already matched the pattern.
            if (txt.matches("[-]?[\\d]+") && txt.length() <= textField.digitCount && textField.current != Integer.valueOf(txt).intValue()) { //$NON-NLS-1$
                Integer value = new Integer(txt);
                textField.current = value;
                // Clamp to the field's range: with minimum 0 and maximum 100, typing "250" stores
                // 100 and "-5" stores 0.
                if (textField.current > textField.maximum) {
                    textField.current = textField.maximum;
                }
                else if (textField.current < textField.minimum) {
                    textField.current = textField.minimum;
                }
                // Old and new values are passed as null, so listeners must read current from the
                // spinner rather than from the event.
                textField.model.firePropertyChange(textField.label, null, null);
                textField.committed = textField.current;
            }
        }
        else if (textField.modifying && (e.keyCode == SWT.ARROW_UP
                || e.keyCode == SWT.ARROW_DOWN)) {
            textField.digits = 2;
        }
        

        if (ColorPalette.FILTER_NUMERIC_KEYS) {
            
            // The length is checked before the key is applied. At full length only deletion and
            // arrow keys pass, so a digit cannot replace selected text.
            if (textField.getText().length() >= textField.digitCount) {
                
                if (e.character == SWT.BS
                        || e.character == SWT.DEL
                        || e.keyCode == SWT.ARROW_DOWN
                        || e.keyCode == SWT.ARROW_RIGHT
                        || e.keyCode == SWT.ARROW_LEFT
                        || e.keyCode == SWT.ARROW_UP) {
                    e.doit = true;
                }
                else {
                    e.doit = false;
                }
            }
            else {
                String c = String.valueOf(e.character);
                /*
                 * See the class org.eclipse.swt.SWT to know these id's. Note that the 
                 * numbers used here are defined under the title Keys.
                 */
                if (e.character == SWT.BS
                        || e.character == SWT.DEL
                        || e.keyCode == SWT.ARROW_DOWN
                        || e.keyCode == SWT.ARROW_RIGHT
                        || e.keyCode == SWT.ARROW_LEFT
                        || e.keyCode == SWT.ARROW_UP) {
                    e.doit = true;
                }
                else if (c.length() == 1 && c.matches("[\\d]+")) {
                    e.doit = true;
                }
                else {
                    e.doit = false;
                }
            }
        }
    }

    /**
     * Releasing any key ends the modifying state and sets firstChange for the next edit.
     */
    public void keyReleased(KeyEvent e) {
        textField.modifying = false;
        textField.firstChange = true;
    }
}
