package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.SimpleObjectTransfer;

/**
 * A SimpleObjectTransfer transfer that can only be used to transfer editparts.
 * It also keeps a reference to source EditPartViewer if there is one
 */
public final class EditPartTransfer extends SimpleObjectTransfer {
    /**
     * Must stay above transferName, because static fields initialize in textual order and the name
     * reads this instance's hashCode.
     */
    private static final EditPartTransfer INSTANCE = new EditPartTransfer();

    /** Used to ensure that local drags cannot be dropped on other components */
    private static final String transferName = "Local Transfer" //$NON-NLS-1$
            + System.currentTimeMillis() + ":" + INSTANCE.hashCode(); //$NON-NLS-1$

    /**
     * The type is registered once, when the class loads.
     */
    private static final int typeId = registerType(transferName);
    /**
     * Static and shared by every use. It is set at drag start and cleared at drag finish, so it is
     * null outside a drag.
     */
    private static EditPartViewer viewer;

    /**
     * Returns a singleton instance of this Transfer
     *
     * @return the singleton instance
     */
    public static EditPartTransfer getInstance() {
        return INSTANCE;
    }

    /**
     * Constructor
     */
    private EditPartTransfer() {
    }

    /**
     * @see org.eclipse.swt.dnd.Transfer#getTypeIds()
     */
    protected int[] getTypeIds() {
        // The name includes the load time and an identity hash, so another running process
        // registers a different type and cannot accept these drops.
        return new int[] {typeId };
    }

    /**
     * @see org.eclipse.swt.dnd.Transfer#getTypeNames()
     */
    protected String[] getTypeNames() {
        return new String[] {transferName };
    }

    /**
     * Returns the EditPartViewer.
     *
     * @return EditPartViewer
     */
    public EditPartViewer getViewer() {
        return viewer;
    }

    /**
     * Sets the EditPartViewer.
     *
     * @param viewer The EditPartViewer
     */
    public void setViewer(EditPartViewer viewer) {
        EditPartTransfer.viewer = viewer;
    }
}
