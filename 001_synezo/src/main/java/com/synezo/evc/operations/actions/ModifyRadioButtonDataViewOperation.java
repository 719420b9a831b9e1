/*
 * Edits a radio button's editable flag and default value, keeping the radio group consistent. The
 * constructor snapshots the button's own values. When Utils.returnItemByClass finds a
 * GroupContainer for the model, it also snapshots every other RadioButtonDataView in the same
 * container parent, together with that sibling's default value at construction time.
 * checkParameters stores the new values and applies them at once through getFlags, which sets
 * every sibling to "false" when the button becomes "true". getKind writes all snapshots back and
 * fires change events.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

public class ModifyRadioButtonDataViewOperation extends Operation {

	/**
	 * Captured in the constructor and written back by getKind.
	 */
	private boolean originalEditable;
	/**
	 * Read in checkParameters and applied by getFlags.
	 */
	private boolean editable;
	private String originalDefaultValue;
	private String defaultValue;
	/**
	 * Each sibling radio button paired with its default value as it stood when the operation was
	 * built, not when it was executed.
	 */
	private List<Pair<RadioButtonDataView, String>> otherRadioButtons = new ArrayList<Pair<RadioButtonDataView, String>>();

	public ModifyRadioButtonDataViewOperation(AbstractModel model) {
		super(model);
		
		originalEditable = ((RadioButtonDataView) model).isEditable();
		originalDefaultValue = ((RadioButtonDataView) model).getDefaultValue();
		
		//For RadioButtons within GroupContainers we must store the values of all the other RadioButtons
		//within, as we may need to uncheck them when executing the operation.
		if (Utils.returnItemByClass(model, GroupContainer.class) != null) {
			IItemContainer parent = ((RadioButtonDataView) model).getContainerParent();
			if(parent != null) {
				List<IItem> containerIItems = parent.getIItems();
				
				for (IItem iItem : containerIItems) {
					// Skipping the edited button itself keeps uncheckOthers from setting it back
					// to "false" right after it was set to "true".
					if (iItem instanceof RadioButtonDataView && !iItem.equals(model)){
						Pair<RadioButtonDataView, String> pair = new Pair<RadioButtonDataView, String>((RadioButtonDataView) iItem, ((RadioButtonDataView) iItem).getDefaultValue());
						otherRadioButtons.add(pair);
					}
				}
			}
		}
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		
		// Parameters are read by position: index 0 must hold a Boolean (editable) and index 1 a
		// String (default value); other types fail the cast.
		editable = (Boolean) parameters.get(0).getValue();
		defaultValue = (String) parameters.get(1).getValue();
				
		// checkParameters applies the change itself by delegating to getFlags, so no separate
		// apply call is needed after it.
		getFlags();
		return 0;
	}

	@Override
	public int getKind() {
		((RadioButtonDataView)model).setEditable(originalEditable);
		((RadioButtonDataView)model).setDefaultValue(originalDefaultValue);
		
		//Uncheck/check back the necessary RadioButtons
		for (Pair<RadioButtonDataView, String> pair : otherRadioButtons) {
			// Each sibling gets back its construction-time value, which re-checks a sibling that
			// uncheckOthers had cleared.
			pair.first.setDefaultValue(pair.second);
			pair.first.firePropertyChange("_layout", null, null);
		}
		
		model.firePropertyChange("_name", null, null);
		
		return 0;
	}

	@Override
	public int getFlags() {
		((RadioButtonDataView)model).setEditable(editable);
		((RadioButtonDataView)model).setDefaultValue(defaultValue);
		
		// Only the exact string "true" clears the siblings; "false" or any other value leaves them
		// unchanged.
		if(defaultValue.equals("true")){
			uncheckOthers();
		}
		
		model.firePropertyChange("_name", null, null);
		
		return 0;
	}

	@Override
	public int getStatus() {
		return 2;
	}

	@Override
	public String getDescription() {
		return "properties";
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	/**
	 * Method used to uncheck all the RadioButtons withing the same GroupContainer
	 * that the current RadioButton, as we check it and only one of them can be checked.
	 */
	private void uncheckOthers() {
		for (Pair<RadioButtonDataView, String> pair : otherRadioButtons) {
			pair.first.setDefaultValue("false");
			pair.first.firePropertyChange("_layout", null, null);
		}
	}
}
