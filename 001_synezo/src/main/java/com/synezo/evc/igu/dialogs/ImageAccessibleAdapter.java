/*
 * Supplies an accessible name for an image in the operation message dialog by looking up the
 * image's key through the dialog; when no key is found, the event's result is left untouched.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.Image;

class ImageAccessibleAdapter extends AccessibleAdapter {
  final OperationMessageDialog owner;
  private final Image image;

  ImageAccessibleAdapter(OperationMessageDialog owner, Image image) {
    this.owner = owner;
    this.image = image;
  }

  public void getName(AccessibleEvent e) {
    String name = OperationMessageDialog.getImageKeyFor(owner, image);
    if (name == null) {
      return;
    }
    e.result = name;
  }
}
