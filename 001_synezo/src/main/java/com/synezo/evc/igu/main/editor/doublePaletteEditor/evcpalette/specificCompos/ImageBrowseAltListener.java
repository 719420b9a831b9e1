/*
 * Handles the extra Browse button of an ImageChooserCompo. It opens an image file dialog with
 * localized filter names from the locale.MainWindow bundle. It accepts the file only when
 * EVCImage.checkFileType passes and ImageLoader2 can load it. On success it clears the preview
 * label, shows a scaled copy, stores the path and fires an "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.model.actions.EVCImage;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Listener for the extra Browse button from
 * images with alternative.
 */
class ImageBrowseAltListener implements SelectionListener {
  final ImageChooserCompo owner;

  ImageBrowseAltListener(ImageChooserCompo owner) {
    this.owner = owner;
  }

  public void widgetDefaultSelected(SelectionEvent event) {
    // do nothing...
  }

  public void widgetSelected(SelectionEvent event) {
    // The bundle is resolved for SXDLocale's current locale, so the filter labels follow the
    // application language.
    ResourceBundle rb = ResourceBundle.getBundle("locale.MainWindow", //$NON-NLS-1$
        SXDLocale.getCurrent());
    FileDialog fd = new FileDialog(owner.getShell());
    String[] types = new String[1];
    // All permitted types are joined into one filter entry, so one pattern string drives the
    // dialog.
    types[0] = EVCImage.getPermittedTypesAsString();
    fd.setFilterExtensions(types);
    // Six localized labels are passed, in the order all images, JPEG, GIF, PNG, TIFF, BMP.
    String[] cad = new String[6];
    cad[0] = rb.getString("allImagesFiles"); //$NON-NLS-1$
    cad[1] = rb.getString("jpegFile"); //$NON-NLS-1$
    cad[2] = rb.getString("gifFile"); //$NON-NLS-1$
    cad[3] = rb.getString("pngFile"); //$NON-NLS-1$
    cad[4] = rb.getString("tiffFile"); //$NON-NLS-1$
    cad[5] = rb.getString("bmpFile"); //$NON-NLS-1$
    fd.setFilterNames(cad);
    boolean valid = false;
    String path;
    path = fd.open();
    if (path != null) {
      // Both the extension check and an actual load must succeed. A file with a valid name that
      // fails to decode leaves the preview and path as they were.
      valid = EVCImage.checkFileType(path);
      Image image = ImageLoader2.load(path);
      if (valid && image != null) {
        // The old image is reset before the new one is set on the same label.
        ImageChooserCompo.resetImage(owner, ImageChooserCompo.imageLabel(owner));
        ImageChooserCompo.imageLabel(owner).setImage(ImageChooserCompo.scaleImage(owner, image));
        ImageChooserCompo.setPath(owner, path);
        owner.firePropertyChange("Operation", null, null);
      }
    }
  }
}
