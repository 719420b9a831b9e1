/*
 * When its button is selected, unchecks every item that the owning dialog's parts list returns
 * from getItems. A default selection does nothing, and an empty list leaves everything as it was.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TreeItem;

class DeselectAllListener implements SelectionListener {

    final SaveAsImagesDialog owner;

    DeselectAllListener(SaveAsImagesDialog dialog) {
        super();
        owner = dialog;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {
        for (TreeItem each : SaveAsImagesDialog.getPartsList(owner).getItems()) {
            SaveAsImagesDialog.getPartsList(owner).setItemChecked(each, false);
        }
    }
}
