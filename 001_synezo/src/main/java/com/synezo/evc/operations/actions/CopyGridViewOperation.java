/*
 * Copies a grid view into a target item group at a given point and selects the copy, but only if
 * the grid's business object is found by name. checkParameters builds and adds clone. getKind
 * removes it through a RemoveAbstractItemOperation kept in removeOperation. getFlags calls getKind
 * on that kept operation, so getKind must come before getFlags. After the copy is added or
 * re-added, a _layout event goes to the group's parent when that parent is an ItemContainer.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

public class CopyGridViewOperation extends CopyOperation {

    protected GridView gridView;
    private GridView clone;
    private AbstractItemGroup parentGroup;
    RemoveAbstractItemOperation removeOperation;

    public CopyGridViewOperation(AbstractModel model) {
        super(model);
        gridView = (GridView) model;
    }

     @Override
     public int checkParameters(List<OperationParameter> params) {
         parentGroup = (AbstractItemGroup) params.get(0).getValue();
         EVCPoint positionOnParent = (EVCPoint) params.get(1).getValue();

        // The grid's business object must exist in the destination project
        if (Utils.getProjectFromGraphicalLook(gridView).getBusiness_objects_manager()
                .getBusinessObject(gridView.getBusinessObject().getName()) == null) {
            // Returns 2 before anything is cloned or added, so a failed lookup changes nothing and
            // leaves clone null.
            return 2;
        }

        clone = (GridView) (Object) gridView.getClone(parentGroup);

        // fill the events info
        EventsUtils.cloneEvents(gridView, clone);

        //If the source and the destination are not in the same ItemGroup -> clone the look
        if (!isSameItemGroup(gridView)) {
            copyLook(clone);
        }

        clone.setPosition(positionOnParent);
        clone.setSize(gridView.getSize());

        // The clone is added directly to the group passed as parameter 0.
        parentGroup.addIItem(clone);

        // Only an ItemGroup whose parent is an ItemContainer triggers this relayout. Any other
        // AbstractItemGroup gets no _layout event here.
        if (parentGroup instanceof ItemGroup && ((ItemGroup)parentGroup).getParent() instanceof ItemContainer) {
            ((ItemGroup)parentGroup).getParent().firePropertyChange("_layout", null, null);
        }
        if (enabled) {
            clone.firePropertyChange("selectEvent", null, null);
        }
        Utils.getProject(gridView).firePropertyChange("selected_element", null, clone);


        return 0;
     }


    @Override
    public int getStatus() {
        return 8;
    }

    @Override
    public int getKind() {
        removeOperation = new RemoveAbstractItemOperation(clone);
        removeOperation.checkParameters(removeOperation.getExtraModels());

        // Here _layout goes to parentGroup itself, whereas checkParameters and getFlags send it to
        // the group's parent container.
        parentGroup.firePropertyChange("_layout", null, null);
        Utils.getProject(gridView).firePropertyChange("selected_element", null, null);

        return 0;
    }

    @Override
    public String getDescription() {
        return "copyAttFormTo";
    }
    @Override
    public int getFlags() {
        // Needs the removeOperation created by getKind; calling this first throws
        // NullPointerException.
        removeOperation.getKind();
        
        if (parentGroup instanceof ItemGroup && ((ItemGroup)parentGroup).getParent() instanceof ItemContainer) {
                ((ItemGroup)parentGroup).getParent().firePropertyChange("_layout", null, null);
        }

        if (enabled) {
            clone.firePropertyChange("selectEvent", null, null);
        }
        Utils.getProject(gridView).firePropertyChange("selected_element", null, clone);

        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
