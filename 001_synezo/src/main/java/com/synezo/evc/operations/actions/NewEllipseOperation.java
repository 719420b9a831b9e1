package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Ellipse;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IFormItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Operation to add an ellipse to the itemGroup
 */
public class NewEllipseOperation extends ViewerParametersOperation {

    protected ResourceBundle parametersBundle;
    protected ResourceBundle operationsBundle;

    protected AbstractItemGroup itemGroup;
    protected Ellipse ellipse;

    //Item after which the new ellipse is inserted when the layout is not free
    private IItem previousItem;

    /**
     * The subject must be an ItemContainer, whose item group is used, or an AbstractItemGroup.
     * Anything else throws ClassCastException.
     */
    public NewEllipseOperation(AbstractModel subject) {
        super(subject);
        //set the itemgroup
        if (subject instanceof ItemContainer)
            this.itemGroup = ((ItemContainer)subject).getItemGroup();
        else
            this.itemGroup = (AbstractItemGroup)subject;

        this.parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        this.operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

    }


    /**
     * Needs at least two parameters, with an EVCPoint at index 1. Index 0 may name the item to
     * insert after. Index 2 may give an EVCDimension, and it is used only when exactly three
     * parameters are passed.
     */
    @Override
    public int execute(List<OperationParameter> parameters) {
        //creates the ellipse
        ellipse = new Ellipse(itemGroup);

        //get the look and feel assigned to the Drawing, and clone it.
        //Finally apply it to the created drawing
        ellipse.setLookNFeel(ellipse.getParentItemGroup().getLnFTemplateFor(ellipse.getLnFComponentType()).getClone());

        //set the component size
        if(parameters.size()==3)
           if (parameters.get(2).getValue() instanceof EVCDimension){
              // Reached only with exactly three parameters and a dimension in the third. Otherwise
              // the ellipse keeps its constructed size.
              ellipse.setSize((EVCDimension)parameters.get(2).getValue());
           }

       //set the component position
       ellipse.setPosition((EVCPoint)parameters.get(1).getValue());

       // previousItem is set only in a non-free layout and only from an IItem. Otherwise it stays
       // as it was, null on a first run.
       if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            //retrieve the previous item
            if (parameters.get(0).getValue() instanceof IItem){
                previousItem = (IItem)parameters.get(0).getValue();
            }
        }

        //add the ellipse to its container
        return redo();
    }
    /**
     * This method returns a single line of text. That text describes what the
     * operation does.
     */
    @Override
    public String getDescription() {
        return operationsBundle.getString("newAttributeFormDescription");
    }

    /**
     * Returns the operation name.
     */
    @Override
    public String getName() {
        return "newAttributeForm";
    }

    /**
     * This method returns a list of descriptions of the parameters needed to
     * execute this action. There is one parameter, the item after which the
     * new ellipse is inserted.
     */
    @Override
    public List<OperationParameter> getParameterDescriptions() {
        List<OperationParameter> parameters = new Vector<OperationParameter>();
        // Declared as IFormItem, while execute accepts any IItem at index 0.
        this.addParameter(parameters, "previousItem", IFormItem.class, "", "", false);
        return parameters;
    }

    /**
     * Method called when executing undo
     */
    @Override
    public int undo() {
        // The undo hook runs before removal, mirroring afterRedo, which runs after insertion.
        beforeUndo();
        ellipse.getContainerParent().removeIItem(ellipse);
        return 0;
    }



    @Override
    public boolean canUndo() {
          return true;
    }


    @Override
    public int redo() {

        // The layout is checked again here, so a redo follows the group's current layout type.
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            ellipse.getContainerParent().addIItem(ellipse, previousItem);
        } else {
            ellipse.getContainerParent().addIItem(ellipse);
        }
        afterRedo();
        return 0;
    }

    @Override
    public AbstractModel getCreatedModel() {
        return ellipse;
    }

}
