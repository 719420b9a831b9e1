/*
 * Swaps the selected item of the editor's list with the one below and moves the selection with it,
 * so repeated clicks move an item down step by step.
 */
package com.synezo.util.widgets;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MoveDownListener implements SelectionListener {

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {

        int selectedItemIndex = ListValuesEditor.getItemList(owner).getSelectionIndex();
        // getSelectionIndex is -1 with nothing selected; with four items the index must be 0 to 2,
        // since index 3 has nothing below.
        if (selectedItemIndex >= 0
            && selectedItemIndex < ListValuesEditor.getItemList(owner).getItems().length - 1) {
            String temp = ListValuesEditor.getItemList(owner).getItem(selectedItemIndex + 1);
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex + 1,
                                                        ListValuesEditor.getItemList(owner).getItem(selectedItemIndex));
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex, temp);
            ListValuesEditor.getItemList(owner).setSelection(selectedItemIndex + 1);
        }
    }

    MoveDownListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
