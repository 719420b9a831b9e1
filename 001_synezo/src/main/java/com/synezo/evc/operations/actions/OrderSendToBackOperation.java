/*
 * Sends one item to the back of its parent group's ordering and can return it to its former place.
 * The constructor captures the item, its parent group and its index. checkParameters moves the
 * item to the back and getKind moves it back to the captured index. Both then notify the canvas,
 * the container parent and the item, the last through the "select iItem" event.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

public class OrderSendToBackOperation extends Operation {

    IItem item;
    AbstractItemGroup parentGroup;
    int position;

    public OrderSendToBackOperation(AbstractModel model) {
        super(model);
        item = (IItem) model;
        parentGroup = item.getParentItemGroup();
        position = parentGroup.getIItemPosition(item);
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {


        // This path has no check for an item that is already at the back, so it always returns 0.
        parentGroup.sendIItemToBack(item);
        item.getParentItemGroup().getCanvasObject().firePropertyChange("_property", null, null);
        item.getParentItemGroup().getContainerParent().firePropertyChange("_property", null, null);
        item.firePropertyChange("select iItem", null, null);
        return 0;
    }

    @Override
    public String getDescription() {
        return "sendToBack";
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
