package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Operation to add a new label to an item container
 */
public class NewLabelOperation extends ViewerParametersOperation {

    private Label label;
    private ResourceBundle operationsBundle;
    private IItemContainer itemContainer;

     //Item after which the new label is inserted when the layout is not free
    private IItem previousItem;


    public NewLabelOperation(AbstractModel subject) {
        super(subject);
        // The subject must itself be an IItemContainer, or this cast throws ClassCastException.
        this.itemContainer = (IItemContainer)subject;

        //get the present locale messages bundle
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }
    
    /**
     * Method called when executing. This operation adds a new label to
     * the item container. It takes these parameters:
     * <ul>
     * <li>The item after which the label is inserted.</li>
     * <li>An EVCPoint which contains the position where the component is added.</li>
     * <li>Optionally an EVCDimension which contains the size of the added component.</li>
     * </ul>
     * @return Returns the result of redo.
     */
    @Override
    public int execute(List<OperationParameter> parameters) {

        //creates the label
        label = new Label(itemContainer.itemGroup());

       //Get the look and feel assigned to the Label.
        label.setLookNFeel(label.getLnFTemplateFor().getClone());

        //Set the component position
       label.setPosition((EVCPoint)parameters.get(1).getValue());

       // A size is applied only with exactly three parameters and an EVCDimension third. Otherwise
       // the label keeps its constructed size.
       if (parameters.size()==3)
            if (parameters.get(2).getValue() instanceof EVCDimension)
                label.setSize((EVCDimension)parameters.get(2).getValue());

        // The initial text is a fixed literal, not taken from a locale bundle, so it is the same
        // in every language.
        label.setText("Label");

        // The item group is asked of the container each time. previousItem is set only in a
        // non-free layout from an IItem, and otherwise stays null on a first run.
        if (!itemContainer.itemGroup().getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            if (parameters.get(0).getValue() instanceof IItem){
                previousItem = (IItem)parameters.get(0).getValue();
            }
        }

       return redo();
    }
    /**
     * This method returns a single line of text. That text describes what the
     * operation does.
     */
    @Override
    public String getDescription() {
        return operationsBundle.getString("newTextBox");
    }

     /**
     * Returns the operation name.
     */
    @Override
    public String getName() {
        return "newTextBox";
    }

     /**
     * This method returns a list of descriptions of the parameters needed to
     * execute this action. There is one parameter, the item after which the
     * new label is inserted.
     */
    @Override
    public List<OperationParameter> getParameterDescriptions() {
        List<OperationParameter> parameters = new Vector<OperationParameter>();

        this.addParameter(parameters, "previousItem", IItem.class, "", "", false);

        return parameters;
    }

    /**
     * Method called when executing undo. It removes the label from its
     * container.
     */
    @Override
    public int undo() {
         // beforeUndo runs while the label is still in its container. afterRedo runs after it is
         // added back.
         beforeUndo();
         label.getContainerParent().removeIItem(label);
         List<IItem> addedNewDrawing = new ArrayList<IItem>();
         addedNewDrawing.add(label);
           return 0;
    }

      /**
     * This method returns an integer that is the unique id to the operation.
     * @return Returns the operation ID.
     */
      @Override
    public int getOperationId() {
        // Returns 0, the same id as NewImageContentOperation and NewImageMapOperation.
        return 0;
    }

    @Override
    public boolean canUndo() {
          return true;
    }

    @Override
    public int redo() {

         // The layout is read again on each redo, so the current layout type picks the branch. A
         // free layout ignores previousItem.
         if (!itemContainer.itemGroup().getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            label.getContainerParent().addIItem(label, previousItem);
        } else {
           label.getContainerParent().addIItem(label);
        }
         afterRedo();
         return 0;
    }

    @Override
    public AbstractModel getCreatedModel() {
        // Null until execute has run.
        return label;
    }


   

}
