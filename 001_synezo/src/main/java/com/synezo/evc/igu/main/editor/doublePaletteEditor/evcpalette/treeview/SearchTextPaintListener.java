package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards the selection to the tree view of the panel.
 */
class SearchTextPaintListener extends SelectionAdapter {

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
    SearchTextPaintListener(TreeViewPropertiesPanel editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent ssEvent) {
        // Runs on widget selection, not on painting; the panel's tree view does the work and this
        // listener keeps no state.
        editor.treeView.setTextsVisible(true);
    }
}
