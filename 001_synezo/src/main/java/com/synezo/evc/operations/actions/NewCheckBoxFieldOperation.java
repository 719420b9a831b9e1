/*
 * Inserts a check-box field into the item group of the selected container: an AttributeForm with
 * the Boolean attribute type and the CheckBox style. The constructor resolves that group and loads
 * localized labels. checkParameters builds a 13 by 13 form at the position from parameter 1,
 * records the neighbour from parameter 0 in non-free layouts, and calls getFlags, which inserts
 * the form and then calls afterRedo. getKind calls beforeUndo and removes the form from its
 * parent. attributeForm2 and previousItem are shared between these calls, so checkParameters must
 * run before getFlags, getKind or getTargetModel.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.CheckBox;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class NewCheckBoxFieldOperation extends ViewerParametersOperation {
    /** Selected texts container */
    protected AbstractItemGroup itemGroup;

    /** Translations */
    protected String attributeLabelText;

    /**
     * This and the following label fields are filled once in the constructor from the Parameters
     * bundle.
     */
    protected String attributeRequiredText;

    protected String attributeEditableText;

    protected String attributeTypeLabel;

    protected String objectAttributeNameText;

    protected String numberTypeLabel;

    protected String textTypeLabel;

    protected String dateTypeLabel;

    protected String percentageTypeLabel;

    protected String categoryTypeLabel;

    protected String moneyTypeLabel;

    protected String booleanTypeLabel;

    protected String intervalTypeLabel;

    protected String emailTypeLabel;

    protected String fileTypeLabel;

    protected String multicategoryTypeLabel;

    protected String attributeForm;

    /**
     * The form created by checkParameters and null before it runs; getFlags inserts it, getKind
     * removes it and getTargetModel returns it.
     */
    protected AttributeForm attributeForm2;

    protected ResourceBundle parametersBundle;

    protected ResourceBundle operationsBundle;
    
    protected boolean fieldEnabled = false;

    protected ObjectAttribute objectAttribute;

    protected AttributeType attributeType = null;
    
    /** The check box elementStyle */
    protected CheckBox checkBoxStyle;
    
	/**
	 * Stays null in FREE layout or when parameter 0 is not an IItem; in that case a non-free
	 * getFlags passes null as the neighbour.
	 */
	private IItem previousItem;


    /** Creates a new operation to insert a new check box field into an iItem container.
     * 
     * @param model Text model container
     */
    public NewCheckBoxFieldOperation(AbstractModel model) {
        super(model);

		// Get translations
		parametersBundle = ResourceBundle.getBundle("locale.Parameters",
				SXDLocale.getCurrent());
		operationsBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
		
        // Any model that is not an ItemContainer must be an AbstractItemGroup, or the cast throws
        // ClassCastException.
        if (model instanceof ItemContainer) {
            itemGroup = ((ItemContainer) model).getItemGroup();
        } else
            itemGroup = (AbstractItemGroup) model;
        
		// Get translations
        attributeLabelText = parametersBundle.getString("attributeLabel");
        // ResourceBundle.getString throws MissingResourceException for an absent key, which aborts
        // construction.
        attributeRequiredText = parametersBundle.getString("attributeRequired");
        attributeEditableText = parametersBundle.getString("attributeEditable");
        attributeTypeLabel = parametersBundle.getString("attributeType");
        objectAttributeNameText = parametersBundle.getString("objectAttributeName");
        numberTypeLabel = parametersBundle.getString("objAttTypeNumber");
        textTypeLabel = parametersBundle.getString("objAttTypeText");
        dateTypeLabel = parametersBundle.getString("objAttTypeDate");
        percentageTypeLabel = parametersBundle.getString("objAttTypePercentage");
        categoryTypeLabel = parametersBundle.getString("objAttTypeCategory");
        moneyTypeLabel = parametersBundle.getString("objAttTypeMoney");
        booleanTypeLabel = parametersBundle.getString("objAttTypeBoolean");
        intervalTypeLabel = parametersBundle.getString("objAttTypeInterval");
        emailTypeLabel = parametersBundle.getString("objAttTypeEmail");
        fileTypeLabel = parametersBundle.getString("objAttTypeFile");
        attributeForm = parametersBundle.getString("objAttTypeMulticategory");
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
    	
    	// Create a CheckBox elementStyle object
    	checkBoxStyle = (CheckBox) CheckBox.getInstance();
    	
    	// Fully qualified because the simple name Boolean would resolve to java.lang.Boolean,
    	// which every Java file imports implicitly.
    	attributeType = com.synezo.evc.model.businessObjects.Boolean.getInstance();
    	
        // Create an attributeForm
        attributeForm2 = new AttributeForm(true, itemGroup);
		
		attributeForm2.setStyle(checkBoxStyle);
		
		attributeForm2.setLookNFeel(attributeForm2.getLnFTemplateFor().getClone());
		
		attributeForm2.setAttType(attributeType);
        
		// Index 1 must be an EVCPoint; index 0 is the neighbour item declared in getExtraModels.
		attributeForm2.setPosition((EVCPoint) parameters.get(1).getValue());

		// Determine size of the checkBox
		int height = 13;
		int width = 13;

		attributeForm2.setSize(width, height);
		
		// The neighbour is kept only when the layout is not FREE and parameter 0 really is an
		// IItem; any other value is ignored.
		if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)
				&& parameters.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) parameters.get(0).getValue();
		}

		// The insertion happens inside getFlags, so the form is already in the container when this
		// returns 0.
		return getFlags();
    }

    
    /** Gets the help text of the operation.
     * 
     * @return help text of the operation
     */
    @Override
    public String getHelpText() {
        return operationsBundle.getString("newAttributeFormDescription");
    }

    /** Gets the description of the operation.
     * 
     * @return description of the operation
     */
    @Override
    public String getDescription() {
        return "newAttributeForm";
    }

    /** Gets the information about the extra parameters of the operation that are not in the model.
     * 
     * @return A collection containing the  parameter 
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        // Only the neighbour parameter is declared here, although checkParameters also reads a
        // position at index 1.
        Vector<OperationParameter> parameterList = new Vector<OperationParameter>();

        // Selected iItem where the field will be added after
		addParameter(parameterList, "previousItem",
				IItem.class, "", "", false);

        return parameterList;
    }

    @Override
    public int getKind() {
        // beforeUndo is called while the form is still in its parent, before the removal.
        beforeUndo();
        (attributeForm2.getContainerParent()).removeIItem(attributeForm2);
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    @Override
    public int getFlags() {
        // Non-free layouts insert after previousItem; FREE layout adds the form without a
        // neighbour.
        if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
            (attributeForm2.getContainerParent()).addIItem(attributeForm2,
                    previousItem);
        } else {
			(attributeForm2.getContainerParent()).addIItem(attributeForm2);
        }
        // afterRedo runs only after the form is in the container.
        afterRedo();
        return 0;
    }

    /** Gets the model that is effected by the operation.
     * 
     * @return model that is effected by the operation.
     */
    @Override
    public AbstractModel getTargetModel() {
        return attributeForm2;
    }
    
}
