package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards the selection to the tree view of the panel.
 */
class SearchTextModifyListener extends SelectionAdapter {

    /**
     * Owning panel.
     */
    final TreeViewPropertiesPanel editor;

    /**
     * Creates the listener.
     * 
     * @param editor
     *            the owning panel
     */
    SearchTextModifyListener(TreeViewPropertiesPanel editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent ssEvent) {
        // Runs on widget selection, not on a text change; all search handling lives in the tree
        // view of the owning panel.
        editor.treeView.setTextsVisible(false);

    }
}
