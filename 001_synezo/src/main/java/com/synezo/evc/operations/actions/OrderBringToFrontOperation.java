/*
 * Moves one item to the front of its parent group and can return it to its earlier index. The
 * constructor captures the item, its group and its starting index. checkParameters always moves
 * the item and returns 0, with no check on its current place, and getKind moves it back.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

/**
 * Operation to bring to front the {@link com.synezo.evc.model.actions} selected.
 *
 */
public class OrderBringToFrontOperation extends Operation {

    private IItem item;
    private AbstractItemGroup itemGroup;
    private int itemIndex;

    /**
     * Constructor of the operation
     *
     * @param alm the item to bring to front
     */
    public OrderBringToFrontOperation(AbstractModel alm) {
        super(alm);
        this.item = (IItem) alm;
        this.itemGroup = item.getParentItemGroup();
        // Recorded at construction, before checkParameters changes the order, and used by getKind
        // to restore it.
        this.itemIndex = itemGroup.getIItemPosition(item);
    }

    /**
     * Brings the item to the front and notifies the listeners.
     * {@inheritDoc}
     */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        itemGroup.bringIItemToFront(item);
        // Three listeners are told of the change: the group's canvas object, the group's container
        // parent, and the item itself with a select event.
        item.getParentItemGroup().getCanvasObject().firePropertyChange("_property", null, null);
        item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
        item.firePropertyChange("select iItem", null, null);
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return "bringToFront";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List getExtraModels() {
        return new Vector();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStatus() {
        return 41;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getKind() {
        // Restores the recorded index and fires the same three events as checkParameters.
        itemGroup.moveIItemToIndex(itemIndex, item);
        item.getParentItemGroup().getCanvasObject().firePropertyChange("_property", null, null);
        item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
        item.firePropertyChange("select iItem", null, null);
        return 0;
    }
}
