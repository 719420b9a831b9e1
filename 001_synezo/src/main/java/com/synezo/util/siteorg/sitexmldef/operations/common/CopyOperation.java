package com.synezo.util.siteorg.sitexmldef.operations.common;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.CopyMode;
import com.synezo.util.datamanage.CopyUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Operation for copying graphical items.
 */
public class CopyOperation extends Operation {

    /**
     * Constructor
     *
     * @param model
     */
    public CopyOperation(AbstractModel model) {
        super(model);
    }

    /**
     * Make a copy of a graphical look
     */
    protected void copyLook(GraphicalLook look) {
        CopyUtils.copy(look, CopyMode.ALL);
    }

    /**
     * Checks if item belongs to the same item group that the current.
     */
    protected boolean isSameItemGroup(IItem item) {
        // The current canvas and the item's parent group must both be non-null. The item's group
        // is taken from its canvas, so items in nested groups on the current canvas still count as
        // the same group.
        if ((RuntimeInfo.getCurrentCanvas().getItemGroup()).equals(item.getParentItemGroup().getCanvasObject().getItemGroup())) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the list of parameters required by this operation.
     *
     * @return
     */
    @Override
    public List getExtraModels() {
        // Defaults: fireEvent is true, isDuplicateOperation is false, and the rest default to an
        // empty string. Every parameter is visible and none is an output.
        Vector<OperationParameter> param = new Vector<OperationParameter>();
        // Items viewport
        this.addParameter(param, "destinationItemGroup", AbstractItemGroup.class, "", "", false, false);

        // Position
        this.addParameter(param, "position", EVCPoint.class, "", "", false, false);

        // Should fire items creation event or not
        this.addParameter(param, "fireEvent", Boolean.class, true, "", false, false);

        // One of the copied items can be set to be the reference item
        this.addParameter(param, "referenceItem", GraphicalLook.class, "", "", false, false);
        this.addParameter(param, "isDuplicateOperation", Boolean.class, false, false, false, false);

        return param;
    }

    /**
     * Generates a new parameter object from the provided data
     */
    protected void addParameter(List param, String name, Class type, Object def, Object value, boolean hidden, boolean output) {
        // Builds one parameter and appends it to the given vector.
        OperationParameter parameter = new OperationParameter();
        parameter.setName(name);
        parameter.setType(type);
        parameter.setDefaultValue(def);
        parameter.setValue(value);
        parameter.setHidden(hidden);
        parameter.setOutput(output);
        param.add(parameter);
    }

    /**
     * @return Item that should remain selected after a copy op
     */
    public IItem getDefaultItem() {
        // Null means no item is kept selected after the copy.
        return null;
    }

    /**
     * Removes the grid views and custom component items whose business object or custom component
     * does not exist in the project of the given item.
     *
     * @param itemToDelete The item whose project is checked.
     * @param items        The container whose content is checked.
     */
    protected void removeInvalidItems(GraphicalLook itemToDelete, GraphicalLook items) {
        EVCProjectModel itemToDeleteProject = Utils.getProjectFromGraphicalLook(itemToDelete);
        List<GraphicalLook> itemsToDelete = new ArrayList<GraphicalLook>();
        // The lookup is by name: a grid view or custom component item is kept when the project has
        // a business object or custom component with the same name.
        List<GraphicalLook> lookList = (List<GraphicalLook>) (List) Utils.getGraphicalLookList(items, false);
        for (GraphicalLook possibleGridView : lookList) {
            if (possibleGridView instanceof GridView) {
                if (itemToDeleteProject.getBusiness_objects_manager()
                        .getBusinessObject(((GridView) possibleGridView).getBusinessObject().getName()) == null) {
                    itemsToDelete.add(possibleGridView);
                }
            } else if (possibleGridView instanceof CustomComponentItem) {
                if (itemToDeleteProject.getCustomComponent(((CustomComponentItem) possibleGridView).getCustomComponent().getName()) == null) {
                    itemsToDelete.add(possibleGridView);
                }
            }
        }
        // Removal runs after the scan so that the content being scanned is not changed while it is
        // walked.
        for (GraphicalLook toRemove : itemsToDelete) {
            RemoveAbstractItemOperation removeOperation = new RemoveAbstractItemOperation(toRemove);
            // Each removal runs on its own, with an empty parameter list.
            removeOperation.run(new ArrayList<>());
        }
    }

    /**
     * Allows to set the source item to be copied, without changing the generic flow.
     *
     * @param modelToCopy
     */
    public void setSourceModel(AbstractModel modelToCopy) {
        // Independent of the constructor model. getAffectedModels reports only this value and
        // returns a one-element list holding null if it was never set.
        this.sourceModel = modelToCopy;
    }
    private com.synezo.siteXmlDef.Igu.model.AbstractModel sourceModel;

    @Override
    public List<com.synezo.siteXmlDef.Igu.model.AbstractModel> getAffectedModels() {
        List<com.synezo.siteXmlDef.Igu.model.AbstractModel> affectedModels = new ArrayList<com.synezo.siteXmlDef.Igu.model.AbstractModel>();
        affectedModels.add(this.sourceModel);
        return affectedModels;
    }
}
