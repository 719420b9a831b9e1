/*
 * When the edit control is selected and exactly one item of the editor's list is selected, opens a
 * dialog on that item's text and writes the result back at the same index. With no selection or
 * several items selected, nothing happens.
 */
package com.synezo.util.widgets;

import com.synezo.evc.igu.main.Application;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class EditItemListener implements SelectionListener {

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {

        if (ListValuesEditor.getItemList(owner).getSelectionCount() == 1) {
            int selectedItemIndex = ListValuesEditor.getItemList(owner).getSelectionIndex();
            String text = editItem(ListValuesEditor.getItemList(owner).getSelection()[0]);
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex, text);
        }
    }

    private String editItem(String oldText) {

        EditValueDialog editDialog = new EditValueDialog(owner,
                                                         Application.getActiveShell(), oldText);

        // open() returns 0 (Window.OK) only after OK; on cancel the old text is written back
        // unchanged.
        if (editDialog.open() == 0) return editDialog.getText();
        else return oldText;

    }

    EditItemListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
