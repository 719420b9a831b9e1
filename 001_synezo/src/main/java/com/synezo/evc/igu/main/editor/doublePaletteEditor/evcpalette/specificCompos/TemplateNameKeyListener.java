/*
 * Commits the screen name typed into TemplateCompo's name field when Enter is pressed. The compo's
 * name field is updated and an "Operation" change fired only if the text differs from it, so an
 * unchanged name fires nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * Key listener for name text field.
 */
class TemplateNameKeyListener implements KeyListener {
  final TemplateCompo owner;

  TemplateNameKeyListener(TemplateCompo owner) {
    this.owner = owner;
  }

  public void keyReleased(KeyEvent event) {
    //do nothing
  }

  public void keyPressed(KeyEvent event) {
    String value = owner.nameText.getText();
    // Other keys are ignored, and the compare is against the last committed name, not the
    // screen's.
    if (event.character == SWT.CR && !value.equals(owner.name)) {
      owner.name = value;
      owner.firePropertyChange("Operation", null, null);
    }
  }
}
