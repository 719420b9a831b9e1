/*
 * Adds the text typed in the editor's input field to the end of its item list when the add control
 * is selected, then clears the field and returns focus to it. Empty text adds nothing, and
 * duplicates are not checked.
 */
package com.synezo.util.widgets;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AddItemListener implements SelectionListener {

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {

        if (!ListValuesEditor.getInputText(owner).getText().equals("")) {

            ListValuesEditor.getItemList(owner).add(ListValuesEditor.getInputText(owner).getText());
            ListValuesEditor.getInputText(owner).setText("");
            ListValuesEditor.getInputText(owner).setFocus();
        }
    }

    AddItemListener(ListValuesEditor linkedObject) {

        this.owner = linkedObject;
    }

    final ListValuesEditor owner;

}
