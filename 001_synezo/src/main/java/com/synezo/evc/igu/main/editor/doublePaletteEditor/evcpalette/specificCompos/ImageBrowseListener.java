/*
 * Handles the main Browse button of an ImageChooserCompo and follows the same flow as
 * ImageBrowseAltListener. It builds a file dialog filtered to EVCImage's permitted types with six
 * localized filter names. It then validates the chosen file by type and by loading it. Only a file
 * that passes both checks replaces the preview, updates the stored path and fires an "Operation"
 * change.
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
 * Listener for image browse button.
 */
class ImageBrowseListener implements SelectionListener {
    final ImageChooserCompo owner;

    ImageBrowseListener(ImageChooserCompo owner) {
        this.owner = owner;
    }

    public void widgetDefaultSelected(SelectionEvent event) {
        // do nothing...
    }

    public void widgetSelected(SelectionEvent event) {
        // Localized filter labels come from the locale.MainWindow bundle for the application's
        // current locale.
        ResourceBundle rb = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
        FileDialog fd = new FileDialog(owner.getShell());
        String[] types = new String[1];
        // One combined extension pattern covers every permitted image type.
        types[0] = EVCImage.getPermittedTypesAsString();
        fd.setFilterExtensions(types);
        String[] cad = new String[6];
        cad[0] = rb.getString("allImagesFiles");
        cad[1] = rb.getString("jpegFile");
        cad[2] = rb.getString("gifFile");
        cad[3] = rb.getString("pngFile");
        cad[4] = rb.getString("tiffFile");
        cad[5] = rb.getString("bmpFile");
        fd.setFilterNames(cad);
        boolean valid = false;
        // A null path means the dialog was cancelled, and nothing changes.
        String path = fd.open();
        if (path != null) {
            // The file is loaded even when the type check fails, but it is only used when both
            // results are good.
            valid = EVCImage.checkFileType(path);
            Image image = ImageLoader2.load(path);
            if (valid && image != null) {
                // The label's previous image is reset before the scaled new one is shown.
                ImageChooserCompo.resetImage(owner, ImageChooserCompo.imageLabel(owner));
                ImageChooserCompo.imageLabel(owner).setImage(ImageChooserCompo.scaleImage(owner, image));
                ImageChooserCompo.setPath(owner, path);
                owner.firePropertyChange("Operation", null, null);
            }
        }
    }
}
