/*
 * Key handling for a FlaggedNumericSpinner that accepts only non-negative integers. On Enter the
 * text is parsed, capped at maximum with a floor of 0, stored in current and committed, and a
 * property change named by the field's label is fired on its model. Like the signed listener, it
 * writes digits codes (0 for any key, 1 for Enter, 2 for the up and down arrows) and toggles
 * modifying and firstChange around each key. With ColorPalette.FILTER_NUMERIC_KEYS on, only
 * digits, deletion and arrow keys pass e.doit.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class UnsignedIntegerKeyListener implements KeyListener {
final FlaggedNumericSpinner textField;

    UnsignedIntegerKeyListener(FlaggedNumericSpinner textField) {
        this.textField = textField;
    }

    public void keyPressed(KeyEvent e) {

        textField.modifying = true;
        textField.digits = 0;

        if (!textField.keyPressed && textField.modifying && e.character == '\r') {
            textField.digits = 1;
            // The text must be digits only, no longer than digitCount and different from current.
            // For example, with digitCount 3 on an unflagged field, "007" passes but "000" is
            // ignored.
            String txt = textField.getText();
            /*
             * A value made only of zeros is accepted only when the field is flagged.
             */
            if (txt.matches("[\\d]+")
                    && (!txt.matches("[0]+") || FlaggedNumericSpinner.isFlagged(textField))
                    && txt.length() <= textField.digitCount
                    && textField.current != Integer.valueOf(txt).intValue()) { //$NON-NLS-1$
                Integer value = new Integer(txt);
                textField.current = value;
                // The upper bound is maximum; the lower bound is fixed at 0.
                if (textField.current > textField.maximum) {
                    textField.current = textField.maximum;
                }
                else if (textField.current < 0) {
                    textField.current = 0;
                }
                // Old and new values are null, so listeners read current from the field.
                textField.model.firePropertyChange(textField.label, null, null);
                textField.committed = textField.current;
            }
        }
        else if (textField.modifying && (e.keyCode == SWT.ARROW_UP
                || e.keyCode == SWT.ARROW_DOWN)) {
            textField.digits = 2;
        }


        if (ColorPalette.FILTER_NUMERIC_KEYS) {
            // The length is checked before the key is applied. Once the text holds digitCount
            // characters, deletion, arrow and digit keys get through; the text limit lets a digit
            // in only in place of selected text.
            if (textField.getText().length() >= textField.digitCount) {
                if (e.character == SWT.BS
                        || e.character == SWT.DEL
                        || e.keyCode == SWT.ARROW_DOWN
                        || e.keyCode == SWT.ARROW_RIGHT
                        || e.keyCode == SWT.ARROW_LEFT
                        || e.keyCode == SWT.ARROW_UP
                        || Character.isDigit(e.character)) {
                    e.doit = true;
                }
                else {
                    e.doit = false;
                }
            }
            else {
                // Below digitCount, any single digit is accepted along with deletion and arrow
                // keys; a minus sign or a letter is vetoed.
                String c = String.valueOf(e.character);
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
     * Releasing a key ends modifying and sets firstChange.
     */
    public void keyReleased(KeyEvent e) {
        textField.modifying = false;
        textField.firstChange = true;
    }
}
