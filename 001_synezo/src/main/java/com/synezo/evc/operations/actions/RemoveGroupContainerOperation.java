/*
 * Removes a group container through the general item removal. When the operation is built from an
 * item that is not a group container, the target becomes the outermost group container around it.
 * After the removal it fires a project-level delete_element event with the target, and after
 * restoring it fires create_element. On restore it also asks for a layout on the parent of an
 * ItemGroup parent.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

public class RemoveGroupContainerOperation extends RemoveAbstractItemOperation {

    public RemoveGroupContainerOperation(AbstractModel model) {
        super(model);
        if (!(model instanceof GroupContainer)) {
            boolean finished = false;
            // Climbs one parent at a time while the parent is a GroupContainer. For an item in a
            // group nested inside another group, the target ends up as the outer group.
            while (!finished) {
                if (super.item.getParentItemGroup() instanceof GroupContainer) {
                    super.item = (GroupContainer) super.item.getParentItemGroup();
                } else {
                    finished = true;
                }
            }
        }
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        super.checkParameters(vParams);
        Utils.getProject(item).firePropertyChange("delete_element", item, null);
        return 0;
    }

    @Override
    public String getDescription() {
        return "remove";
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public int getKind() {
        super.getKind();
        if (item.getParentItemGroup() instanceof ItemGroup) {
            ((ItemGroup) item.getParentItemGroup()).getParent().firePropertyChange("_layout", null, null);
        }
        Utils.getProject(item).firePropertyChange("create_element", item, null);

        return 0;
    }
}
