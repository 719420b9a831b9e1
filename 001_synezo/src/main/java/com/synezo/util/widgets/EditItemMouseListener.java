/*
 * Double-clicking the editor's list with exactly one item selected opens a dialog on that item's
 * text and writes the result back at the same index; mouse down and up are ignored.
 */
package com.synezo.util.widgets;

import com.synezo.evc.igu.main.Application;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class EditItemMouseListener implements MouseListener {

    public void mouseDoubleClick(MouseEvent e) {

        if (ListValuesEditor.getItemList(owner).getSelectionCount() == 1) {
            int selectedItemIndex = ListValuesEditor.getItemList(owner).getSelectionIndex();
            String text = editItem(ListValuesEditor.getItemList(owner).getSelection()[0]);
            ListValuesEditor.getItemList(owner).setItem(selectedItemIndex, text);
        }
    }

    public void mouseDown(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }

    private String editItem(String oldText) {

        EditValueDialog editDialog = new EditValueDialog(owner,
                                                         Application.getActiveShell(), oldText);

        // 0 is Window.OK, which open() returns after OK; any other close, such as cancel, keeps
        // the old text.
        if (editDialog.open() == 0) return editDialog.getText();
        else return oldText;

    }

    EditItemMouseListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
