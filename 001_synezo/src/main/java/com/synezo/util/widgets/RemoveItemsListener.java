/*
 * Removes all selected items from the editor's list when the remove control is selected, then
 * selects the position of the last index removed.
 */
package com.synezo.util.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RemoveItemsListener implements SelectionListener {

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {


        if (ListValuesEditor.getItemList(owner).getSelectionCount() <= 0) return;


        // Indices are stored in reverse order so removing one does not shift the pending ones
        List selectedIndexes = new ArrayList();

        for (int i = 0; i < ListValuesEditor.getItemList(owner).getSelectionIndices().length; i++) {
            selectedIndexes.add(0,
                                Integer.valueOf(ListValuesEditor.getItemList(owner).getSelectionIndices()[i]));
        }

        // For example, with five items and indices reported as 1 then 3: the list is [3, 1], index
        // 3 and then index 1 are removed, lastIndexRemoved ends at 1, and the item formerly at
        // index 2 is selected.
        int lastIndexRemoved = 0;
        Iterator it = selectedIndexes.iterator();
        while (it.hasNext()) {
            int currentIndex = ((Integer) it.next()).intValue();
            ListValuesEditor.getItemList(owner).remove(currentIndex);
            lastIndexRemoved = currentIndex;
        }

        // With every item removed, the count is 0 and index 0 is selected, which SWT ignores as
        // out of range.
        if (ListValuesEditor.getItemList(owner).getItems().length >= lastIndexRemoved) {
            ListValuesEditor.getItemList(owner).setSelection(lastIndexRemoved);
        }
    }

    RemoveItemsListener(ListValuesEditor linkedObject) {
        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
