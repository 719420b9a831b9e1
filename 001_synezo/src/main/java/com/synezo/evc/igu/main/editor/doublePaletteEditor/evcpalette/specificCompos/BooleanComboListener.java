/*
 * Keeps the owning ValueCompo's boolean value in step with a two-entry combo. Index 0 stores
 * "false" and index 1 stores "true", then an "Operation" property change is fired. The owner's
 * suppress-events flag is flipped only when it disagrees with the selection, so repeated modify
 * events for the same index fire nothing more.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Combo;

/**
 * Listener for boolean combo modifications.
 */
class BooleanComboListener implements ModifyListener {
  final ValueCompo owner;

  BooleanComboListener(ValueCompo owner) {
    this.owner = owner;
  }

  public void modifyText(ModifyEvent event) {
    // Index 0 acts only while the flag is false and flips it to true. Index 1 acts only while it
    // is true and flips it back to false.
    if (((Combo) ValueCompo.getValueControl(owner)).getSelectionIndex() == 0
        && !ValueCompo.isSuppressEvents(owner)) {
      ValueCompo.setSuppressEvents(owner, !ValueCompo.isSuppressEvents(owner));
      ValueCompo.setDefaultValue(owner, "false"); //$NON-NLS-1$
      owner.firePropertyChange("Operation", null, null);
    } else if (((Combo) ValueCompo.getValueControl(owner)).getSelectionIndex()
        == 1
        && ValueCompo.isSuppressEvents(owner)) {
      ValueCompo.setSuppressEvents(owner, !ValueCompo.isSuppressEvents(owner));
      ValueCompo.setDefaultValue(owner, "true"); //$NON-NLS-1$
      owner.firePropertyChange("Operation", null, null);
    }
  }
}
