package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import com.synezo.evc.Messages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * Applies the value of the scale to the tree view and shows it in the label.
 */
class TreeZoomListener extends SelectionAdapter {

    /**
     * Scale widget.
     */
    private final Scale scale;

    /**
     * Label that shows the zoom value.
     */
    private final Label label;

    /**
     * Owning panel.
     */
    final TreeViewPropertiesPanel editor;

    /**
     * Creates the listener.
     * 
     * @param editor
     *            the owning panel
     * @param scale
     *            the scale
     * @param label
     *            the label
     */
    TreeZoomListener(TreeViewPropertiesPanel editor, Scale scale, Label label) {
        this.editor = editor;
        this.scale = scale;
        this.label = label;
    }

    @Override
    public void widgetSelected(SelectionEvent ssEvent) {
        // The label reads the zoom back from the settings rather than from the scale, so it shows
        // the value the settings actually kept after storing.
        editor.treeView.getRootFigure().setScale(scale.getSelection() / 10.0);
        label.setText(Messages.getString("TreeViewProperties.11")
                + editor.treeView.getRootFigure().getScale());
    }
}
