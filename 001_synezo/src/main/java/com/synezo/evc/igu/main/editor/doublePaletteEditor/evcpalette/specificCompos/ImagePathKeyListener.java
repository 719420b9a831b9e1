/*
 * Commits a path typed into an ImageChooserCompo's text field when Enter is pressed. The value is
 * stored and an "Operation" change fired only if the text differs from the current value, so
 * pressing Enter again on unchanged text does nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * Key listener for image path text field.
 */
class ImagePathKeyListener implements KeyListener {
  final ImageChooserCompo owner;

  ImagePathKeyListener(ImageChooserCompo owner) {
    this.owner = owner;
  }

  public void keyPressed(KeyEvent event) {
    String path = ImageChooserCompo.pathText(owner).getText();
    // Other keys are ignored, so edits stay uncommitted until Enter.
    if (event.character == SWT.CR
        && !ImageChooserCompo.value(owner).equals(path)) {
      ImageChooserCompo.setValue(owner, path);
      owner.firePropertyChange("Operation", null,
          null);
    }
  }

  public void keyReleased(KeyEvent event) {
    //do nothing
  }
}
