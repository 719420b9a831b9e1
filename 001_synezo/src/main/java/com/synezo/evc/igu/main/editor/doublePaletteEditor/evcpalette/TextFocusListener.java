package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * On focus loss it sets the spinner's digits code to 2 and fires SWT.Modify with no event data on
 * it, so the spinner's modify listeners run when the user leaves the field. Gaining focus does
 * nothing.
 */
class TextFocusListener implements FocusListener {
final NumericSpinner textField;
            TextFocusListener(NumericSpinner textField) {
                this.textField = textField;
            }
            public void focusGained(FocusEvent e) {

            }
            public void focusLost(FocusEvent e) {
                textField.digits = 2;
                textField.notifyListeners(SWT.Modify, null);
            }

        }
