/*
 * Swaps the selected item of the editor's list with the one above and moves the selection with it.
 * It acts only when exactly one item is selected and that item is not the first.
 */
package com.synezo.util.widgets;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MoveUpListener implements SelectionListener {

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {

        if (ListValuesEditor.getItemList(owner).getSelectionCount() == 1
            && ListValuesEditor.getItemList(owner).getSelectionIndex() > 0) {
            int selectedItemIndex = ListValuesEditor.getItemList(owner).getSelectionIndex();
            // The item above is held in temp because the first setItem overwrites it; for example,
            // items a, b, c with b selected become b, a, c with index 0 selected.
            String temp = ListValuesEditor.getItemList(owner).getItem(selectedItemIndex - 1);
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex - 1,
                                                        ListValuesEditor.getItemList(owner).getItem(selectedItemIndex));
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex, temp);
            ListValuesEditor.getItemList(owner).setSelection(selectedItemIndex - 1);
        }
    }

    MoveUpListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
