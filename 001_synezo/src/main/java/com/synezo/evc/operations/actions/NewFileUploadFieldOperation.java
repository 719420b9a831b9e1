/*
 * Builds an attribute form typed as a file attribute and styled for file input, then inserts it
 * into an item group as an undoable operation. The constructor loads the current locale's bundles
 * and label texts and resolves the target item group. execute configures the form from the
 * position, the optional size and the preceding item, then delegates insertion to redo. undo
 * removes the form from its container parent and redo re-adds it, so both need execute to have set
 * attributeForm and previousItem. Outside a FREE layout, insertion is positional after
 * previousItem.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.FileAttributeType;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.InputFile;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Operation to add a file upload attribute form to the itemGroup
 */
public class NewFileUploadFieldOperation extends ViewerParametersOperation {
    //component
    protected AbstractItemGroup itemGroup;
    /**
     * These labels come from the Parameters bundle; getString throws MissingResourceException if a
     * key is absent, which aborts construction.
     */
    protected String attributeLabelText;
    protected String attributeRequiredText;
    protected String attributeEditableText;
    protected String attributeTypeText;
    protected String objectAttributeNameText;

    //attribute type labels
    protected String numberTypeText;
    protected String textTypeText;
    protected String reservedTypeText;
    protected String dateTypeText;
    protected String percentageTypeText;
    protected String categoryTypeText;
    protected String moneyTypeText;
    protected String booleanTypeText;
    protected String intervalTypeText;
    protected String emailTypeText;
    protected String fileTypeText;
    protected String multicategoryTypeText;

    /**
     * Assigned only by execute; undo, redo and getCreatedModel need it to be non-null.
     */
    protected AttributeForm attributeForm;

    protected ResourceBundle parametersBundle;
    protected ResourceBundle operationsBundle;

    protected boolean fileFieldFlag= false;
    protected ObjectAttribute objectAttribute;

    /**
     * Becomes the FileAttributeType singleton in execute.
     */
    protected AttributeType attributeType = null;
    protected InputFile inputFileStyle;

    //Item after which the new form is inserted when the layout is not free
    private IItem previousItem;

    /**
     * A subject that is neither an ItemContainer nor an AbstractItemGroup causes a
     * ClassCastException here.
     */
    public NewFileUploadFieldOperation(AbstractModel subject) {
        super(subject);

        // The bundles are bound to the locale current at construction.
        this.parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        this.operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

        //set the itemgroup
        if (subject instanceof ItemContainer)
            this.itemGroup = ((ItemContainer)subject).getItemGroup();
        else
            this.itemGroup = (AbstractItemGroup)subject;

        //get the parameters labels
        this.attributeLabelText = parametersBundle.getString("attributeLabel");
        this.attributeRequiredText = parametersBundle.getString("attributeRequired");
        this.attributeEditableText = parametersBundle.getString("attributeEditable");
        this.attributeTypeText = parametersBundle.getString("attributeType");
        this.objectAttributeNameText = parametersBundle.getString("objectAttributeName");
        this.numberTypeText = parametersBundle.getString("objAttTypeNumber");
        this.textTypeText = parametersBundle.getString("objAttTypeText");
        this.dateTypeText = parametersBundle.getString("objAttTypeDate");
        this.percentageTypeText = parametersBundle.getString("objAttTypePercentage");
        this.categoryTypeText = parametersBundle.getString("objAttTypeCategory");
        this.moneyTypeText = parametersBundle.getString("objAttTypeMoney");
        this.booleanTypeText = parametersBundle.getString("objAttTypeBoolean");
        this.intervalTypeText = parametersBundle.getString("objAttTypeInterval");
        this.emailTypeText = parametersBundle.getString("objAttTypeEmail");
        this.fileTypeText = parametersBundle.getString("objAttTypeFile");
        this.multicategoryTypeText = parametersBundle.getString("objAttTypeMulticategory");

    }

    /**
     * Entry 1 must be an EVCPoint, entry 2 an optional EVCDimension, and entry 0 the preceding
     * item. A wrong type at entry 1 throws ClassCastException.
     */
    @Override
    public int execute(List<OperationParameter> parameters)

    {
        //get the file input style
        inputFileStyle = (InputFile) InputFile.getInstance();

        //set the type of the attribute to fileAttribute
        attributeType = FileAttributeType.getInstance();

        //creates the attribute form
        attributeForm = new AttributeForm(true,itemGroup);
        // The type and style are set before the look and feel, which is taken as a clone of the
        // form's template.
        attributeForm.setAttType(attributeType);

        //set the style
        attributeForm.setStyle(inputFileStyle);
        attributeForm.setLookNFeel(attributeForm.getLnFTemplateFor().getClone());
         //set the attribute component position
       attributeForm.setPosition((EVCPoint)parameters.get(1).getValue());

       // Exactly three entries with an EVCDimension at index 2 are required for the size to apply;
       // with two entries, the size from construction remains.
       if(parameters.size()==3)
           if (parameters.get(2).getValue() instanceof EVCDimension){
              attributeForm.setSize((EVCDimension)parameters.get(2).getValue());
           }

        // For a FREE layout, or when entry 0 is not an IItem, previousItem is left unchanged (null
        // on first use).
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            if (parameters.get(0).getValue() instanceof IItem){
                previousItem = (IItem)parameters.get(0).getValue();
            }
        }
        //add the form to its container
        return redo();
    }
    /**
     * This method returns a single line of text. That text describes what the
     * operation does.
     */
    @Override
    public String getDescription() {
        // This description key is the same one the date-time and ellipse operations in this
        // package use.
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
     * new form is inserted.
     */
    @Override
    public List<OperationParameter> getParameterDescriptions() {
        List<OperationParameter> parameters = new Vector<OperationParameter>();
        // Only the preceding item is described, as index 0; the position and size still have to
        // follow it in the list given to execute.
        this.addParameter(parameters, "previousItem", IItem.class, "", "", false);
        return parameters;
    }

    /**
     * Method called when executing undo
     */
    @Override
    public int undo() {
        // beforeUndo runs before the form leaves its container; the result is always 0.
        beforeUndo();
        attributeForm.getContainerParent().removeIItem(attributeForm);
        return 0;
    }



    @Override
    public boolean canUndo() {
          // Undo is always offered, on the assumption that execute has already run.
          return true;
    }


    @Override
    public int redo() {
        // The layout is re-read on every redo, so the insertion mode follows the group's layout at
        // that moment.
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            attributeForm.getContainerParent().addIItem(attributeForm, previousItem);
        } else {
            attributeForm.getContainerParent().addIItem(attributeForm);
        }
        // afterRedo follows the insertion, pairing with beforeUndo in undo; redo always returns 0.
        afterRedo();
        return 0;
    }

   

    @Override
    public AbstractModel getCreatedModel() {
        // Null until execute has run.
        return attributeForm;
    }

}
