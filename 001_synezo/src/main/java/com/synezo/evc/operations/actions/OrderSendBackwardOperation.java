/*
 * Moves one item a step backward in its parent group's ordering and can put it back. The
 * constructor records the item, its parent group and the item's current position. checkParameters
 * applies the move and getKind returns the item to the recorded position. Each of them then fires
 * the same three notifications: one to the canvas, one to the enclosing container and one to the
 * item itself. The position is captured only once, at construction, so getKind restores the place
 * the item held when the operation was built.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

public class OrderSendBackwardOperation extends Operation {

    private IItem item;
    private AbstractItemGroup parentGroup;
    private int position;

    public OrderSendBackwardOperation(AbstractModel model) {
        super(model);
        item = (IItem) model;
        parentGroup = item.getParentItemGroup();
        position = parentGroup.getIItemPosition(item);
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {


        // An item already at index 0 cannot go further back. In that case the group is left
        // untouched and 2 is returned instead of 0.
        if (this.parentGroup.itemGroup().getIItems().indexOf(item) == 0) {
            return 2;
        } else {

            parentGroup.sendIItemBackward(item);
            item.getParentItemGroup().getCanvasObject().firePropertyChange("_property", null, null);
            item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
            item.firePropertyChange("select iItem", null, null);
            return 0;
        }
    }

    @Override
    public String getDescription() {
        return "sendBackward";
    }

    @Override
    public List getExtraModels() {
        return new Vector();
    }

    @Override
    public int getStatus() {
        return 41;
    }

    @Override
    public int getKind() {
        parentGroup.moveIItemToIndex(position, item);
        item.getParentItemGroup().getCanvasObject().firePropertyChange("_property", null, null);
        item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
        item.firePropertyChange("select iItem", null, null);
        return 0;
    }
}
