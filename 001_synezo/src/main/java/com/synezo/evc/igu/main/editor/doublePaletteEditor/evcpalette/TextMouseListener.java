package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Tracks mouse use of a NumericSpinner. Pressing marks the field as being modified; releasing
 * clears that and sets firstChange. Both set the digits code to 2, the same code the key listeners
 * set for the arrow keys, and double clicks are ignored.
 */
class TextMouseListener implements MouseListener {
final NumericSpinner textField;
    
                TextMouseListener(NumericSpinner textField) {
                    this.textField = textField;
                }
                
                public void mouseDoubleClick(MouseEvent e) {
                    return;
                }

                public void mouseDown(MouseEvent e) {
                    textField.digits = 2;
                    textField.modifying = true;
                }

                public void mouseUp(MouseEvent e) {
                    textField.firstChange = true;
                    textField.modifying = false;
                    textField.digits = 2;
                }
            }
