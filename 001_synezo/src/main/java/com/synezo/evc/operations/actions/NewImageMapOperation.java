package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ImageMap;
import com.synezo.evc.model.actions.ItemContainer;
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
 * Operation to add a new ImageMap to an item group.
 */
public class NewImageMapOperation extends ViewerParametersOperation {

    private ImageMap imageMap;
    private ResourceBundle operationsBundle;

    /**
     * The itemGroup where the image map is added
     */
    private AbstractItemGroup itemGroup;

    //Item after which the new image map is inserted when the layout is not free
    private IItem previousItem;


    /**
     * Constructor
     * @param subject
     */
    public NewImageMapOperation(AbstractModel subject) {
        super(subject);
        // The subject is either an ItemContainer, whose group is used, or an AbstractItemGroup.
        // Any other model throws ClassCastException.
        if (subject instanceof ItemContainer)
            itemGroup = ((ItemContainer)subject).getItemGroup();
        else
            itemGroup = (AbstractItemGroup)subject;

        //get the present locale messages bundle
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

    /**
     * This method returns a single line of text. That text describes what the
     * operation does.
     */
    @Override
    public String getDescription() {
        return operationsBundle.getString("newImageMap");
    }

    /**
     * Returns the operation name.
     */
    @Override
    public String getName() {
        return "newImageMap";
    }

    /**
     * This method returns a list of descriptions of the parameters needed to
     * execute this action. There is one parameter, the item after which the
     * new image map is inserted.
     */
    @Override
    public List<OperationParameter> getParameterDescriptions() {
        List<OperationParameter> parameters = new Vector<OperationParameter>();

        this.addParameter(parameters, "previousItem", IItem.class, "", "", false);

        return parameters;
    }

    /**
     * This method is called when executing the undo. It removes the recently
     * added image map from its container and notifies a layout change.
     */
    @Override
    public int undo() {

        beforeUndo();
        imageMap.getContainerParent().removeIItem(imageMap);
        // Fired only from undo, after removal, so listeners see the container without the map. The
        // old and new values are both null.
        imageMap.getContainerParent().firePropertyChange("_layout", null,null);
        return 0;
    }

    /**
     * This method returns an integer that is the unique id to the operation.
     * @return Returns the operation ID.
     */
      @Override
    public int getOperationId() {
        return 0;
    }

    /**
     * Method called when executing. It takes the item after which the image
     * map is inserted, its position and optionally its size; without a size
     * a default one is used.
     */
    @Override
    public int execute( List< OperationParameter> parameters) {

        imageMap = new ImageMap(itemGroup);

        imageMap.setPosition((EVCPoint)parameters.get(1).getValue());
        // Unlike the other creation operations, a missing or non-dimension size falls back to 80
        // by 50, so setSize is always called here.
        if (parameters.size()==3 && parameters.get(2).getValue() instanceof EVCDimension) {
            imageMap.setSize((EVCDimension)parameters.get(2).getValue());
        } else {
            imageMap.setSize(80,50);
        }

        // previousItem is taken only in a non-free layout and only from an IItem. Otherwise it
        // stays as it was, null on a first run.
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            if (parameters.get(0).getValue() instanceof IItem){
                previousItem = (IItem)parameters.get(0).getValue();
            }
        }

       return redo();
    }


    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public int redo() {
       // The layout type is read again on each redo, so the branch follows the group's current
       // layout.
       if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            imageMap.getContainerParent().addIItem(imageMap, previousItem);
        } else {
            imageMap.getContainerParent().addIItem(imageMap);
        }
        afterRedo();
        return 0;
    }


    @Override
    public AbstractModel getCreatedModel() {
        // Null until execute has run.
        return this.imageMap;
    }
  
}
