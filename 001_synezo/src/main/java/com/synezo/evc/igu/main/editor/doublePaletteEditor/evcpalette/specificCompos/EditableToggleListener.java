/*
 * Flips the owning ValueCompo's editable flag each time the widget is selected, then fires an
 * "Operation" property change so listeners on the compo rebuild the operation.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for toggling editable flag.
 */
class EditableToggleListener implements SelectionListener {
  final ValueCompo owner;

  EditableToggleListener(ValueCompo owner) {
    this.owner = owner;
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    //do nothing
  }

  public void widgetSelected(SelectionEvent e) {
    // This is a plain toggle, so two selections in a row restore the original flag.
    ValueCompo.setEditable(owner, !ValueCompo.isEditable(owner));
    owner.firePropertyChange("Operation", null, null);
  }
}
