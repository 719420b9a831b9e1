/*
 * Lets the user pick a Flash file for a FlashCompo. It filters the dialog by
 * FlashItem.FLASH_TYPES, stores the chosen path and fires an "Operation" change. A cancelled
 * dialog or a path that does not exist on disk leaves the compo unchanged.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.model.items.FlashItem;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Listener for browsing for Flash.
 */
class FlashBrowseListener implements SelectionListener {
  final FlashCompo owner;

  FlashBrowseListener(FlashCompo owner) {
    this.owner = owner;
  }

  public void widgetDefaultSelected(SelectionEvent event) {
    // do nothing...
  }

  public void widgetSelected(SelectionEvent event) {
    FileDialog fd = new FileDialog(owner.getShell(), SWT.MULTI);
    fd.setFilterExtensions(FlashItem.FLASH_TYPES);
    // FileDialog.open returns null when the user cancels.
    String path = fd.open();
    if (path == null)
      return;
    File f = new File(path);
    // A typed name that does not exist is dropped without notice rather than stored.
    if (!f.exists())
      return;
    FlashCompo.setPath(owner, path);
    owner.firePropertyChange("Operation", null, null);
  }
}
