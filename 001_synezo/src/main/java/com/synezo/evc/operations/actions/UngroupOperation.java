/*
 * Dissolves a group container, moving its graphical children into the group's own container and
 * converting their positions from group-relative to container coordinates; it can also regroup
 * them. The constructor takes the group either as the model itself or as the model's direct parent
 * group. checkParameters records the group size, the container and each graphical child's
 * position, then calls performRemove. getKind uses those records to move the children back,
 * restore their saved positions and restore the group's size. Only children that are GraphicalLook
 * instances are recorded, so only they are moved in either direction.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;

public class UngroupOperation extends RemoveOperation {

    private GroupContainer group;
    private IItemContainer container;
    private EVCDimension size;
    /**
     * Pairs each child with its position inside the group, captured before performRemove shifts
     * it. getKind and getRelatedModels read this list.
     */
    private List<Pair<IItem, EVCPoint>> pairs = new ArrayList<Pair<IItem, EVCPoint>>();

    @SuppressWarnings("unchecked")
    public UngroupOperation(AbstractModel model) {
        super(model);
        // If the model is neither a group nor an item directly inside one, group stays null.
        if (model instanceof GroupContainer) {
            this.group = (GroupContainer) model;
        } else if (model instanceof IItem && ((IItem) model).getParentItemGroup() instanceof GroupContainer) {
            this.group = (GroupContainer) ((IItem) model).getParentItemGroup();
        }
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        size = group.getSize();
        container = group.getContainerParent();
        for (IItem iitem : (List<IItem>) (List) group.getIItems()) {
            //remember the position of each graphical item
            if (iitem instanceof GraphicalLook) {
                EVCPoint p = ((GraphicalLook) iitem).getPosition();
                Pair<IItem, EVCPoint> pair = new Pair(iitem, p);
                pairs.add(pair);
            }
        }
        //remove group
        performRemove();
        return 0;

    }

    @Override
    public int getKind() {
        this.restoreModel(group);
        // Each child is taken out of the container before it is added back to the group. It then
        // gets its original group-relative position back.
        for (Pair<IItem, EVCPoint> p : pairs) {
            IItem iItem = p.first;
            container.removeIItem(iItem);
            iItem.setParentItemGroup(group);

            group.addIItem(iItem);

            //if it's a GraphicalLook
            if (iItem instanceof GraphicalLook) {
                EVCPoint point = p.second;
                ((GraphicalLook) iItem).setPosition(point);
                ((AbstractModel) iItem).firePropertyChange("locationChanged", null, null);
            }
        }
        group.setSize(size);

        group.firePropertyChange("sizeChanged", null, null);
        //if it's a subGroup Inside
        if (group.getParentItemGroup() instanceof GroupContainer) {
            group.firePropertyChange("_parent", null, null);
        }

        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getDescription() {
        return "ungroup";
    }

    @Override
    public int getStatus() {
        return 47;
    }

    @Override
    public List getExtraModels() {
        return new ArrayList();
    }

    /**
     * Reports the recorded children that the ungroup moves, keeping only those that are
     * AbstractModel instances.
     */
    @Override
    public List<AbstractModel> getRelatedModels() {
        List result = new ArrayList();
        for (Pair p : pairs) {
            IItem iitem = (IItem) p.first;
            if (iitem instanceof AbstractModel) {
                result.add((AbstractModel) iitem);
            }
        }
        return result;
    }

    @Override
    public AbstractModel getTargetModel() {
        return group;
    }

    @Override
    public boolean requiresSelection() {
        return true;
    }

    @Override
    public int performRemove() {
        // Each position is shifted by the group's offset. For example, a child at (10, 5) in a
        // group at (100, 40) ends up at (110, 45) in the container.
        for (Pair<IItem, EVCPoint> p : pairs) {
            IItem iItem = p.first;
            group.removeIItem(iItem);
            container.addIItem(iItem);
            iItem.setParentItemGroup(group.getParentItemGroup());

            //if it's a GraphicalLook
            if (iItem instanceof GraphicalLook) {
                EVCPoint point = ((GraphicalLook) iItem).getPosition();
                ((GraphicalLook) iItem).setPosition(point.x + group.getPosition().x, point.y + group.getPosition().y);
                ((AbstractModel) iItem).firePropertyChange("locationChanged", null, null);
            }
        }
        // The group model is removed only after every recorded child has left it.
        this.removeModel((AbstractModel) group);
        return 0;
    }
}
