package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Listener that checks the tree's top item and redraws if it has changed
 *
 */
class TreeScrollListener implements Listener {

    /**
     * A {@link PaletteOutlineViewer}
     */
    final PaletteOutlineViewer viewer;

    /**
     * A {@link TreeItem}
     */
    TreeItem lastTopItem;

    /**
     * A {@link Tree}
     */
    private final Tree tree;

    /**
     * A {@link Composite}
     */
    private final Composite composite;

    /**
     * Main {@link TreeScrollListener} constructor
     *
     * @param viewer
     * @param tree
     * @param composite
     */
    TreeScrollListener(PaletteOutlineViewer viewer, Tree tree, Composite composite) {
        super();

        this.viewer = viewer;
        this.tree = tree;
        this.composite = composite;
        this.lastTopItem = null;
    }

    /**
     * Redraws the composite when the top item of the tree has changed
     */
    @Override
    public void handleEvent(Event e) {
        // Compared by identity. The composite is redrawn only when the top item changes, not on
        // every paint or scroll event.
        TreeItem newTopItem = this.tree.getTopItem();
        if (newTopItem != this.lastTopItem) {
            this.lastTopItem = newTopItem;
            this.composite.redraw();
        }
    }

}
