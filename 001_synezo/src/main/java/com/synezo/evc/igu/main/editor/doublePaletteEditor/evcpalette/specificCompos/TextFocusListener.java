/*
 * Commits edits in TextCompo's text area when it loses focus. The current text is compared with
 * the compo's committed text, and only a difference updates it and fires an "Operation" change.
 * Tabbing through without editing therefore changes nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Listener for text focus.
 */
class TextFocusListener implements FocusListener {
  final TextCompo owner;

  TextFocusListener(TextCompo owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    //do nothing
  }

  public void focusLost(FocusEvent event) {
    String text = TextCompo.textAreaOf(owner).getText();
    // String equality, so restoring the original text before leaving fires nothing.
    if (!text.equals(TextCompo.textOf(owner))) {
      TextCompo.setTextOf(owner, text);
      owner.firePropertyChange("Operation", null, null);
    }

  }
}
