package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Operation to add a new image content to an item container
 */
public class NewImageContentOperation extends ViewerParametersOperation {

    private ImageContent imageContent;
    private ResourceBundle operationsBundle;
    private IItemContainer itemContainer;

    //Item after which the new image content is inserted when the layout is not free
    private IItem previousItem;

    public NewImageContentOperation(AbstractModel subject) {
        super(subject);
        // Unlike the group-based operations, the subject must itself be an IItemContainer.
        // Anything else throws ClassCastException here.
        this.itemContainer = (IItemContainer)subject;

        //get the present locale messages bundle
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

    /**
     * Returns the operation name.
     */
    @Override
    public String getName() {
        return "newImageContent";
    }

    /**This method returns an integer that is the unique id to the operation.
     * @return Returns the operation ID.
     */
    @Override
    public int getOperationId() {
        // Returns 0, the same id returned by NewImageMapOperation and NewLabelOperation, so the id
        // does not tell them apart.
        return 0;
    }

    /**
     * This method returns a single line of text. That text describes what the
     * operation does.
     */
    @Override
    public String getDescription() {
        return operationsBundle.getString("newImageContentDescription");
    }

    /**
     * Method called when executing. This operation adds a new ImageContent to
     * the item container. It takes these parameters:
     * <ul>
     * <li>The item after which the component is inserted.</li>
     * <li>An EVCPoint which contains the position where the component is added.</li>
     * <li>Optionally an EVCDimension which contains the size of the added image.</li>
     * </ul>
     * @return Returns the result of redo.
     */
    @Override
    public int execute(List< OperationParameter> parameters) {
        //creates the image content
        imageContent = new ImageContent(itemContainer.itemGroup());

        //Get the look and feel assigned to the image content.
        imageContent.setLookNFeel(imageContent.getLnFTemplateFor().getClone());

        //Set the component position
       imageContent.setPosition((EVCPoint)parameters.get(1).getValue());

       // A size is set only with exactly three parameters and an EVCDimension in the third.
       // Otherwise the image content keeps its constructed size.
       if (parameters.size()==3)
            if (parameters.get(2).getValue() instanceof EVCDimension)
                imageContent.setSize((EVCDimension)parameters.get(2).getValue());

        // The item group is asked of the container each time, here and in redo. previousItem is
        // set only in a non-free layout from an IItem, and otherwise stays null on a first run.
        if (!itemContainer.itemGroup().getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            if (parameters.get(0).getValue() instanceof IItem){
                previousItem = (IItem)parameters.get(0).getValue();
            }
        }
       
        // Insertion is left to redo, so the first run and every redo take the same path.
        return redo();
    }

    /**
     * This method returns a list of descriptions of the parameters needed to
     * execute this action. There is one parameter, the item after which the
     * new image content is inserted.
     */
    @Override
    public List< OperationParameter> getParameterDescriptions() {
        List< OperationParameter> parameters = new Vector< OperationParameter>();

        this.addParameter(parameters, "previousItem", IItem.class, "", "", false);

        return parameters;
    }

    /**
     * Method called when executing undo. It deletes the image content
     */
    @Override
    public int undo() {
      // The undo hook runs while the image content is still in its container.
      beforeUndo();
       imageContent.getContainerParent().removeIItem(imageContent);
       return 0;
    }

    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public int redo() {
         // The layout is read again on each redo, so a free layout at that moment ignores
         // previousItem.
         if (!itemContainer.itemGroup().getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            imageContent.getContainerParent().addIItem(imageContent, previousItem);
        } else {
           imageContent.getContainerParent().addIItem(imageContent);
        }
         afterRedo();
         return 0;
    }

   
    @Override
    public AbstractModel getCreatedModel() {
        // Null until execute has run.
        return imageContent;
    }


}
