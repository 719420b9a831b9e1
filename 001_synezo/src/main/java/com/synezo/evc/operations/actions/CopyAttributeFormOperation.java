/*
 * Copies an attribute form into a given item group at a given point, links the copy to business
 * object data when that data is found by name, and makes the copy the selected element.
 * checkParameters builds the copy and keeps it in clone. getKind removes the copy through a
 * RemoveAbstractItemOperation and keeps that operation in removeOperation. getFlags then calls
 * back into the kept operation, so getKind must come before getFlags, or removeOperation is still
 * null.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.SelectBOAttribute;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

public class CopyAttributeFormOperation extends CopyOperation {


    protected AttributeForm attributeForm;
    private AttributeForm clone;
    private AbstractItemGroup parentItemGroup;
    RemoveAbstractItemOperation removeOperation;


    public CopyAttributeFormOperation(AbstractModel model) {
        super(model);
        attributeForm = (AttributeForm) model;
    }

    @Override
    public int checkParameters(List<OperationParameter> params) {
        // params must hold at least two entries: index 0 an AbstractItemGroup and index 1 an
        // EVCPoint. Any other types fail these casts with ClassCastException.
        parentItemGroup = (AbstractItemGroup) params.get(0).getValue();
        EVCPoint positionOnParent = (EVCPoint) params.get(1).getValue();

        clone = attributeForm.getClone(parentItemGroup);

        // Boolean attributes cannot have a background
        if (clone.getAttType().getName().equals("boolean")) {
            clone.getLookNFeel().getBackgroundStyle().setCanHaveBackground(false);
        }

        // fill the events info
        EventsUtils.cloneEvents(attributeForm, clone);

        // When the editor keeps original positions, the copy takes the source's x and y and its
        // look is never copied. Otherwise it goes to the given point.
        if (EditorActions.getInstance().keepsOriginalPosition()) {
            clone.setPosition(attributeForm.getPosition().x, attributeForm.getPosition().y);
        } else {
            //If the source and the destination are not in the same ItemGroup -> clone the look
            if (!isSameItemGroup(attributeForm)) {
                copyLook(clone);
            }
            clone.setPosition(positionOnParent);
        }
        clone.setSize(attributeForm.getSize());

        // The copy is added to whatever container parent it reports after getClone, not directly
        // to parentItemGroup.
        clone.getContainerParent().addIItem(clone);


        boolean cleanCategory = false;

        // The cast through Object lets the compiler accept both the type test and the cast between
        // these types.
        if ((Object) clone instanceof SelectBOAttribute) {
            SelectBOAttribute selectBOAtt = (SelectBOAttribute) (Object) clone;
            // The business object is looked up by name in the manager of the project found for
            // attributeForm. A null result sends the copy down the cleanCategory path.
            BusinessObject bo = selectBOAtt.getBusinessObject();
            //If the BO exists in the destination -> add item to bo's category list
            if (Utils.getProject(attributeForm).getBusiness_objects_manager().getBusinessObject(bo.getName()) != null) {
                bo.addCategoryItem(selectBOAtt);
            }

            //else -> clean category (no equivalent BO found in the destination)
            else {
                cleanCategory = true;
            }

        }

        //If the object has an object attribute assigned, add the clone to that attribute's item forms
        else if (clone.getObjectAttribute() != null) {
            if (Utils.getProject(attributeForm).getBusiness_objects_manager().getBusinessObject(clone.getObjectAttribute().getParent().getName()) != null) {
                clone.getObjectAttribute().addItemForm(clone);
            }
            //else -> remove category (the BO does not exist in the destination)
            else {
                if (clone instanceof CategoryItem) {
                    cleanCategory = true;
                } else {
                    clone.setObjectAttribute(null);
                }
            }
        }

        if (cleanCategory) {
            // clone is reassigned here. getDefaultItem, the events below and a later getKind
            // therefore all work on the simple category item, not the first copy.
            clone = Utils.transformIntoSimpleCategory((CategoryItem) clone);
        }
        // enabled is inherited. The select event fires only when it is set, while the project's
        // selected_element update always fires.
        if (enabled) {
            clone.firePropertyChange("selectEvent", null, null);
        }
        Utils.getProject(attributeForm).firePropertyChange("selected_element", null, clone);

        return 0;
    }


    @Override
    public int getStatus() {
        return 8;
    }

    @Override
    public int getKind() {

        // A new remove operation is built on each call, and its checkParameters receives that
        // operation's own getExtraModels list as its parameters.
        removeOperation = new RemoveAbstractItemOperation(clone);
        removeOperation.checkParameters(removeOperation.getExtraModels());

        Utils.getProject(attributeForm).firePropertyChange("selected_element", null, null);

        return 0;
    }

    @Override
    public int getFlags() {
        // Uses the removeOperation built by getKind, then repeats the same selection events that
        // end checkParameters.
        removeOperation.getKind();

        if (enabled) {
            clone.firePropertyChange("selectEvent", null, null);
        }
        Utils.getProject(attributeForm).firePropertyChange("selected_element", null, clone);

        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getDescription() {        
        return "copyAttFormTo";
    }

    @Override
    public IItem getDefaultItem() {
        // Returns null until checkParameters has run.
        return clone;
    }
}
