package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Button;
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
 * Model operation to create a new Button into a iItem.
 */
public class NewButtonOperation extends ViewerParametersOperation {
	private Button button;
	private ResourceBundle operationsBundle;
	private AbstractItemGroup itemGroup;
	private IItem previousItem;


	/** Creates a new operation to add a new button into a iItem container.
     * 
     * @param model container model
     */
    public NewButtonOperation(AbstractModel model) {
        super(model);
		// The model must be an ItemContainer or an AbstractItemGroup, otherwise the cast throws
		// ClassCastException.
		if (model instanceof ItemContainer) {
			itemGroup = ((ItemContainer) model).getItemGroup();
		} else
			itemGroup = (AbstractItemGroup) model;
		// The bundle is resolved once with the locale current at construction.
		this.operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

	
	/** Gets the help text of the operation.
    *
    * @return description of the operation
    */
   @Override
   public String getHelpText() {
       return operationsBundle.getString("newButton");
   }

	 
    /** Gets the description of the operation.
     * 
     * @return description of the operation
     */
    @Override
    public String getDescription() {
        return "newButton";
    }

    /** Gets the information about the extra parameters of the operation that are not in the model.
     * 
     * @return A collection containing the  parameter 
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        Vector<OperationParameter> parameterList = new Vector<OperationParameter>();

        // Selected iItem where the button will be added after
		addParameter(parameterList, "previousItem",
				IItem.class, "", "", false);
		
        return parameterList;
    }

    /** Gets the status of the operation.
     * 
     * @return 0
     */
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
    	button = new Button(itemGroup);
        
		button.setLookNFeel(button.getLnFTemplateFor().getClone());

		button.setPosition((EVCPoint) parameters.get(1).getValue());
		// A size is applied only with exactly three parameters whose third value is an
		// EVCDimension. Otherwise no size is set here.
		if ((parameters.size() == 3)
				&& (parameters.get(2).getValue() instanceof EVCDimension)) {
			button.setSize((EVCDimension) parameters.get(2).getValue());
		}
		
		// A literal default label, not taken from a bundle.
		button.setText("Button");

		// Recorded only in non-free layouts and only when parameter 0 is an IItem. Otherwise the
		// field keeps null or an earlier value.
		if (!itemGroup.getLayoutType().equals(
				LayoutStyle.LayoutType.FREE)
				&& parameters.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) parameters.get(0).getValue();
		}
        
        return getFlags();
    }
        
    @Override
    public int getKind() {
		// beforeUndo runs before removal, mirroring afterRedo after the add in getFlags.
		beforeUndo();

		(button.getContainerParent()).removeIItem(button);
		
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

    @Override
    public int getFlags() {
		// This also serves as redo. The layout type is checked at call time, not when parameters
		// were set.
		if (!itemGroup.getLayoutType().equals(
				LayoutStyle.LayoutType.FREE)) {
			(button.getContainerParent()).addIItem(button, previousItem);
		} else {
			(button.getContainerParent()).addIItem(button);
		}
        afterRedo();
        return 0;
    }

    /**
	 * @return Returns the button.
	 */
	@Override
	public AbstractModel getTargetModel() {
		return button;
	}
}
