/*
 * Moves one item a single step forward among its parent group's items and can restore its earlier
 * place. The constructor records the item, its parent group and its starting index.
 * checkParameters moves the item and fires change events, and getKind moves it back to the
 * recorded index.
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
 * Operation to bring forward the {@link  com.synezo.evc.model.actions} selected.
 *
 */
public class OrderBringForwardOperation extends Operation {

    private IItem item;
    private AbstractItemGroup itemGroup;
    /**
     * Captured before any move, so getKind can put the item back where it was.
     */
    private int itemIndex;

    /**
     * Constructor of the operation
     *
     * @param alm the item to bring forward
     */
    public OrderBringForwardOperation(AbstractModel alm) {
        super(alm);
        this.item = (IItem) alm;
        this.itemGroup = item.getParentItemGroup();
        this.itemIndex = itemGroup.getIItemPosition(item);
    }

    /**
     * Brings the item one step forward unless it is already the last one.
     * {@inheritDoc}
     */
    @Override
    public int checkParameters(List<OperationParameter> params) {

        // Returns 2 without moving or notifying when the item is last: with four items at indices
        // 0 to 3, an item at index 3 matches size minus one.
        if (itemGroup.itemGroup().getIItems().indexOf(item) == itemGroup.itemGroup().getIItems().size() - 1) {
            return 2;
        }
        itemGroup.bringIItemForward(item);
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
        return "bringForward";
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
        // Only the container parent and the item are notified on this path.
        itemGroup.moveIItemToIndex(itemIndex, item);
        item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
        item.firePropertyChange("select iItem", null, null);
        return 0;
    }

}
