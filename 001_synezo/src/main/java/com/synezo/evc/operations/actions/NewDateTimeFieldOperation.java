/*
 * Builds an attribute form typed as a date and styled for time input, then inserts it into an item
 * group as an undoable operation. The constructor resolves the target item group and loads
 * localized labels for the current locale. execute creates and configures the form from the
 * parameter list, then hands the insertion to redo. undo removes the form from its container
 * parent and redo adds it back, so both expect execute to have run first and set attributeForm and
 * previousItem. In any layout other than FREE, the form is inserted after previousItem; in a FREE
 * layout it is simply appended.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.Date;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.InputTime;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Operation to add a date-time attribute form to the itemGroup
 */
public class NewDateTimeFieldOperation extends ViewerParametersOperation {

    //components
    protected AbstractItemGroup itemGroup;
    /**
     * These label texts are filled in by the constructor from the Parameters bundle for the locale
     * current at construction time.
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
     * Created by execute. undo, redo and getCreatedModel dereference it, so calling them before
     * execute fails with a NullPointerException.
     */
    protected AttributeForm attributeForm;

    protected ResourceBundle parametersBundle;
    protected ResourceBundle operationsBundle;

    protected boolean dateFieldFlagA = false;
    protected boolean dateFieldFlagB = false;
    protected ObjectAttribute objectAttribute;

    /**
     * Set by execute to the Date singleton; it stays null until then.
     */
    protected AttributeType attributeType = null;
    protected InputTime inputTimeStyle;

    //Item after which the new form is inserted when the layout is not free
    private IItem previousItem;

    /**
     * If the subject is an ItemContainer, its item group is used; otherwise the subject itself is
     * cast to AbstractItemGroup, so any other subject type throws ClassCastException here.
     */
    public NewDateTimeFieldOperation(AbstractModel subject) {
        super(subject);

        //set the itemgroup
        if (subject instanceof ItemContainer)
            this.itemGroup = ((ItemContainer)subject).getItemGroup();
        else
            this.itemGroup = (AbstractItemGroup)subject;

        // Both bundles are bound to the locale current at construction, so a later locale change
        // does not affect this instance's labels or description.
        this.operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        this.parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());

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
     * Parameter layout: index 0 is the item to insert after, index 1 is the EVCPoint position
     * (required and cast directly), and index 2 is an optional EVCDimension. A list with fewer
     * than two entries throws IndexOutOfBoundsException.
     */
    @Override
    public int execute(List<OperationParameter> parameters) {

        //get the time input style
        inputTimeStyle = (InputTime)InputTime.getInstance();

        //set the type of the attribute to date
        attributeType = Date.getInstance();

        //creates the attribute form
        attributeForm = new AttributeForm(true,itemGroup);
        // The date type is set before the style and the look and feel, and the look and feel
        // applied is a clone of the form's template rather than the template itself.
        attributeForm.setAttType(attributeType);

        //set the style
        attributeForm.setStyle(inputTimeStyle);
        attributeForm.setLookNFeel(attributeForm.getLnFTemplateFor().getClone());

       //set the attribute component position
       attributeForm.setPosition((EVCPoint)parameters.get(1).getValue());

       // The size is applied only when the list has exactly three entries and the third is an
       // EVCDimension. For example, a four-entry list ignores its size, and the form keeps the
       // size set at its construction.
       if(parameters.size()==3)
           if (parameters.get(2).getValue() instanceof EVCDimension){
                attributeForm.setSize((EVCDimension)parameters.get(2).getValue());
           }

        // previousItem is recorded only for non-FREE layouts and only when entry 0 is an IItem.
        // Otherwise it keeps its prior value (null on first execute), and redo passes that value
        // to addIItem.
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
        return operationsBundle.getString("newAttributeFormDescription");
    }

    /**
     * Returns the operation name.
     */
    @Override
    public String getName() {
        // This name is identical to the one returned by the ellipse and file upload operations in
        // this package, so it does not tell these operations apart.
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
        // Only index 0 is described here; execute additionally reads the position at index 1 and
        // the optional size at index 2.
        this.addParameter(parameters, "previousItem", IItem.class, "", "", false);
        return parameters;
    }

    /**
     * Method called when executing undo
     */
    @Override
    public int undo() {
        // beforeUndo runs before the removal; undo always returns 0.
        beforeUndo();
        attributeForm.getContainerParent().removeIItem(attributeForm);
        return 0;
    }



    @Override
    public boolean canUndo() {
          // Always true, relying on execute having created attributeForm.
          return true;
    }


    @Override
    public int redo() {
        // The layout type is read at redo time rather than cached, so the choice between
        // positional insert and append follows the group's current layout.
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            attributeForm.getContainerParent().addIItem(attributeForm, previousItem);
        } else {
            attributeForm.getContainerParent().addIItem(attributeForm);
        }
        // afterRedo runs after the insertion on both branches, mirroring beforeUndo in undo; redo
        // always returns 0.
        afterRedo();

        return 0;
    }

    

    @Override
    public AbstractModel getCreatedModel() {
        // Returns null until execute has run.
        return attributeForm;
    }

}
