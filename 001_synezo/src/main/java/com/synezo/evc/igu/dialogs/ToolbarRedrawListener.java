/*
 * Redraws the owner's preview whenever the watched control is selected; default selection does
 * nothing.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ToolbarRedrawListener implements SelectionListener {

  final CollapsiblePanel owner;

  ToolbarRedrawListener(CollapsiblePanel owner) {
    this.owner = owner;
  }

  public void widgetDefaultSelected(SelectionEvent e) {}

  public void widgetSelected(SelectionEvent e) {
    owner.preview.redraw();
  }

}
