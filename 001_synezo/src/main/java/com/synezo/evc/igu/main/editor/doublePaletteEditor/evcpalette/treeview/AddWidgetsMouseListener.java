package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards the selection to the tree view of the panel.
 */
class AddWidgetsMouseListener extends SelectionAdapter {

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
    AddWidgetsMouseListener(TreeViewPropertiesPanel editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent ssEvent) {
        // Runs on widget selection, not on a mouse event; the panel's tree view must already exist
        // when the event arrives.
        editor.treeView.addNavigationNodes();
    }
}
