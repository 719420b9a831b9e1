package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards the selection to the tree view of the panel.
 */
class SearchToggleListener extends SelectionAdapter {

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
    SearchToggleListener(TreeViewPropertiesPanel editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent ssEvent) {
        // Each selection flips the search state held by the panel's tree view; the listener itself
        // keeps no state.
        editor.treeView.toggleSearch();
    }
}
