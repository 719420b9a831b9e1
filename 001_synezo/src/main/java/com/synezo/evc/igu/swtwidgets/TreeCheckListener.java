/*
 * Reacts to check-box clicks in the ScreenTree's tree and keeps related items in step through the
 * owner's helpers.
 */
package com.synezo.evc.igu.swtwidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class TreeCheckListener implements Listener {
    final ScreenTree owner;

    TreeCheckListener(ScreenTree owner) {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Event e) {
        if (e.detail == SWT.CHECK) {
            TreeItem item = (TreeItem) e.item;
            boolean checked = item.getChecked();
            // A root item pushes its new state to each direct child through setCheckedRecursive,
            // while a child item hands it to propagateCheck instead. Other selection events are
            // ignored.
            if (item.getParentItem() == null) {
                item.setChecked(checked);
                TreeItem[] items = item.getItems();
                for (int j = 0; j < items.length; j++) {
                    owner.setCheckedRecursive(items[j], checked);
                }
            } else {
                // propagate the new state
                item.setChecked(checked);
                owner.propagateCheck(item, checked);
            }
        }
    }
}
