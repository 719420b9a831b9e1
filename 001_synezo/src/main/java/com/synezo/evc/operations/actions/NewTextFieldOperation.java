package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.TextObj;
import com.synezo.evc.model.businessObjects.style.InputText;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * This class creates a new AttributeForm
 * and sets the given attributes.
 * After that inserts the new AttTypeInstance into the ViewerGroupForm
 *
 */
public class NewTextFieldOperation extends ViewerParametersOperation {

    /** Text attributes for select an attribute to fill the attributeForm */
    protected String labelText;
    /**
     * Localized labels loaded once in the constructor from locale.Parameters.
     */
    protected String requiredText;
    protected String editableText;
    protected String typeText;
    protected String attributeNameText;
    protected String numberTypeText;
    protected String textTypeText;
    protected String dateTypeText;
    protected String percentageTypeText;
    protected String categoryTypeText;
    protected String moneyTypeText;
    protected String booleanTypeText;
    protected String intervalTypeText;
    protected String emailTypeText;
    protected String fileTypeText;
    protected String multicategoryTypeText;
    protected String unusedText;

    /** The item group in which the new attribute form is added. */
    protected AbstractItemGroup itemGroup;
    /** The AttTypeInstance that is created. */
    protected AttributeForm attributeForm;
    /** The boolean isRequired of the AttributeForm to create. */
    protected boolean isRequired = false;
    /** The boolean isEditable of the AttributeForm to create.*/
    protected boolean isEditable = false;
    /** The attType of the AttributeForm to create. */
    protected AttributeType attributeType = null;
    /** The style of the AttributeForm to create. */
    protected InputText inputTextStyle;
    /** This attribute is used to access the text from the .properties. */
    protected ResourceBundle parameterBundle;
    /** This attribute is used to access the text from the .properties for the operations. */
    protected ResourceBundle operationBundle;
    /**
     * Insertion anchor for ordered layouts; it stays null in a FREE layout or when parameter 0 is
     * not an IItem.
     */
    private IItem previousItem;


    /**
     * Constructor for the operation. Loads the parameter texts and resolves
     * the item group where the AttributeForm is added.
     *
     * @param parent AbstractModel: this will be the itemGroup where the AttributeForm is added.
     */
    public NewTextFieldOperation(AbstractModel parent) {
        super(parent);
        // Both bundles use the locale that is current when the operation is built, so a later
        // locale change does not affect this instance.
        this.parameterBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        this.operationBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        // An ItemContainer contributes its item group. Any other parent must be an
        // AbstractItemGroup, or the cast throws.
        if (parent instanceof ItemContainer) {
            itemGroup = ((ItemContainer) parent).getItemGroup();
        } else {
            itemGroup = (AbstractItemGroup) parent;
        }
        // getString throws a MissingResourceException for any key absent from the bundle, which
        // makes construction fail.
        this.labelText = parameterBundle.getString("attributeLabel");
        this.requiredText = parameterBundle.getString("attributeRequired");
        this.editableText = parameterBundle.getString("attributeEditable");
        this.typeText = parameterBundle.getString("attributeType");
        this.attributeNameText = parameterBundle.getString("objectAttributeName");
        this.numberTypeText = parameterBundle.getString("objAttTypeNumber");
        this.textTypeText = parameterBundle.getString("objAttTypeText");
        this.dateTypeText = parameterBundle.getString("objAttTypeDate");
        this.percentageTypeText = parameterBundle.getString("objAttTypePercentage");
        this.categoryTypeText = parameterBundle.getString("objAttTypeCategory");
        this.moneyTypeText = parameterBundle.getString("objAttTypeMoney");
        this.booleanTypeText = parameterBundle.getString("objAttTypeBoolean");
        this.intervalTypeText = parameterBundle.getString("objAttTypeInterval");
        this.emailTypeText = parameterBundle.getString("objAttTypeEmail");
        this.fileTypeText = parameterBundle.getString("objAttTypeFile");
        this.multicategoryTypeText = parameterBundle.getString("objAttTypeMulticategory");
    }

    /**
     * Creates a new AttributeForm with a text AttributeType and an InputText style,
     * and adds it to its container.
     * {@inheritDoc}
     */
    @Override
    public int checkParameters(List<OperationParameter> params) {
        // A fresh AttributeForm is built on every call, with the text type and the InputText
        // style.
        this.inputTextStyle = (InputText) InputText.getInstance();
        this.attributeType = TextObj.getInstance();
        attributeForm = new AttributeForm(true, itemGroup);
        // Type and style are set before the look and feel, so getLnFTemplateFor is called after
        // they are in place.
        attributeForm.setAttType(this.attributeType);
        attributeForm.setStyle(this.inputTextStyle);
        attributeForm.setLookNFeel(attributeForm.getLnFTemplateFor().getClone());
        // Index 1 must hold an EVCPoint; the cast is unchecked.
        attributeForm.setPosition((EVCPoint) (params.get(1).getHelpText()));
        // The size is only taken when exactly three parameters are given and the third is an
        // EVCDimension; otherwise the template's size stands.
        if (params.size() == 3 && (params.get(2).getHelpText() instanceof EVCDimension)) {
            attributeForm.setSize((EVCDimension) params.get(2).getHelpText());
        }
        // Only ordered layouts read the anchor from parameter 0.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            if (params.get(0).getHelpText() instanceof IItem) previousItem = (IItem) params.get(0).getHelpText();
        }

        // Inserts the form at once through getFlags.
        return getFlags();
    }

    /**
     * Returns the {@link Operation} help text (description).
     * {@inheritDoc}
     */
    @Override
    public String getHelpText() {
        // Localized text from locale.Operations, while getDescription returns a fixed key.
        return operationBundle.getString("newAttributeFormDescription");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return "newAttributeForm";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        Vector<OperationParameter> extraParameters = new Vector<OperationParameter>();
        // Declares the optional "previousItem" parameter of type IItem.
        addLabel(extraParameters, "previousItem", IItem.class, "", "", false);
        return extraParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getKind() {
        // beforeUndo runs before the form is removed from its container.
        beforeUndo();
        attributeForm.getContainerParent().removeIItem(attributeForm);
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * {@inheritDoc}
     * Adds the new AttributeForm to its container.
     */
    @Override
    public int getFlags() {
        // Uses the same layout test as checkParameters, so the anchor is used only where it was
        // read.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            attributeForm.getContainerParent().addIItem(attributeForm, previousItem);
        } else {
            attributeForm.getContainerParent().addIItem(attributeForm);
        }
        // afterRedo runs after the insertion.
        afterRedo();
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractModel getTargetModel() {
        return attributeForm;
    }


}
