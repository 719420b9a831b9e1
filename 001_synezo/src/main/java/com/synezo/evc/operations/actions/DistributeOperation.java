/*
 * Base for operations that rearrange several selected items of one item group; subclasses supply
 * the placement in distributeItems. checkParameters records each selected item's position, both
 * into positions for the group bounds and into originalPositions keyed by item. It then calls
 * getFlags, which runs distributeItems. getKind sets each recorded position back and fires
 * locationChanged. getMinPosition reads positions, so recording must happen before distribution.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.MultiItemOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public abstract class DistributeOperation extends MultiItemOperation {

    protected List<EVCPoint> positions = new ArrayList<EVCPoint>();
    protected Hashtable<IItem, EVCPoint> originalPositions = new Hashtable<IItem, EVCPoint>();


    public DistributeOperation(AbstractModel op) {
        super(op);
    }

    @Override
    public List getExtraModels() {
        return new Vector();
    }

    // Needs more than two items, none of them tabs or navigation items, all in the same item group
    @Override
    public boolean canExecute() {
        // Returns false on the first member that is not an IItem, is a Tab or NavigationItem, or
        // has a parent item group not equal to the first item's.
        if (getItems().size() > 2) {
            AbstractItemGroup parent = null;
            for (Object item : getItems()) {
                if (item instanceof IItem) {
                    IItem GI = (IItem) item;
                    if ((GI instanceof Tab) || (GI instanceof NavigationItem)) {
                        return false;
                    }
                    if (parent == null) {
                        parent = GI.getParentItemGroup();
                    } else {
                        if (!GI.getParentItemGroup().equals(parent)) {
                            return false;
                        }

                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }


    @Override
    public int checkParameters(List<OperationParameter> params) {

        List<IItem> GIList = getSelectedItems();

        for (IItem item : GIList) {
            if (item instanceof GraphicalLook) {
                recordPosition(item);
            }
        }

        return getFlags();
    }

    @Override
    public int getKind() {
        restorePositions();
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public int getFlags() {
        distributeItems();
        return 0;
    }

    protected List<IItem> getSelectedItems() {
        return getItems();
    }

    /**
     * The point is passed to Utils.calculateAbsolutePosition before it is stored in positions. The
     * entry in originalPositions comes from a second getPosition call.
     */
    protected void recordPosition(IItem model) {
        EVCPoint position = ((GraphicalLook) model).getPosition();
        Utils.calculateAbsolutePosition(position, (AbstractModel) model);
        positions.add(position);
        originalPositions.put(model, ((GraphicalLook) model).getPosition());
    }

    protected EVCDimension getGroupSize() {
        // The size is computed by GroupContainer from whatever getSelectedItems returns, and
        // subclasses may override that method.
        return GroupContainer.calculateGroupSize(getSelectedItems());
    }

    protected abstract void distributeItems();

    protected void restorePositions() {
        // Positions are looked up by item key, so only items recorded in checkParameters have a
        // position to go back to.
        List<IItem> selectedItems = getSelectedItems();
        for (IItem model : selectedItems) {
            EVCPoint pos = originalPositions.get(model);
            if (model instanceof GraphicalLook) {
                ((GraphicalLook) model).setPosition(pos);
                ((AbstractModel) model).firePropertyChange("locationChanged", null, null);
            }
        }
    }

    protected EVCPoint getMinPosition() {
        // Starts from a new point copied from the first recorded position, so it needs at least
        // one entry and never alters the list. The x and y minima are taken separately: (40,90)
        // and (60,20) give (40,20).
        EVCPoint minPosition = new EVCPoint(positions.get(0).x, positions.get(0).y);
        for (EVCPoint pos : positions) {
            if (pos.x < minPosition.x) {
                minPosition.x = pos.x;
            }
            if (pos.y < minPosition.y) {
                minPosition.y = pos.y;
            }
        }
        return minPosition;
    }


    @Override
    public List<AbstractModel> getRelatedModels() {
        // The double cast through raw List changes the element type without copying the list.
        return (List<AbstractModel>) (List) getItems();
    }
    
    @Override
    public boolean requiresSelection()
    {
        return true;
    }
}
