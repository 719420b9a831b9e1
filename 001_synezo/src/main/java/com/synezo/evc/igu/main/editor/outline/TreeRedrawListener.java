package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A tree listener that suscribes to all expanded/collapsed events in a tree
 * and redraws a given composite when it happens.
 *
 */
class TreeRedrawListener implements TreeListener {

    /**
     * A {@link PaletteOutlineViewer}
     */
    final PaletteOutlineViewer viewer;

    /**
     * A {@link Composite}
     */
    private final Composite composite;

    /**
     * Main constructor for this TreeRedrawListener
     *
     * @param viewer
     * @param composite
     */
    TreeRedrawListener(PaletteOutlineViewer viewer, Composite composite) {
        super();

        this.viewer = viewer;
        this.composite = composite;
    }

    /**
     * @see TreeListener#treeExpanded(TreeEvent)
     */
    public void treeExpanded(TreeEvent e) {
        // Expanding or collapsing shifts the rows below, so the composite is redrawn to match.
        this.composite.redraw();
    }

    /**
     * @see TreeListener#treeCollapsed(TreeEvent)
     */
    public void treeCollapsed(TreeEvent e) {
        this.composite.redraw();
    }

}
