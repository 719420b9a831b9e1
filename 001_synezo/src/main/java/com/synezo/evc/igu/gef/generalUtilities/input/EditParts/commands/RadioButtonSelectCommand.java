package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.RowCellInstance;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * Checks or unchecks a radio button, and keeps its siblings, its group or its data list rows
 * consistent.
 */
public class RadioButtonSelectCommand extends ItemGroupCommand {
	
	private RadioButtonDataView radioButton; //RadioButton involved
	private boolean editable;
	
	public RadioButtonSelectCommand(EditPart part){
		radioButton = (RadioButtonDataView) part.getModel();
		// Editability is fixed when the command is built, not when it runs.
		editable = EditPartUtils.isEditable((AbstractItem)radioButton);

		setModel(radioButton);
	}
	

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void execute() {
		// A non-editable button gets no change, no refresh and no status update.
		if (!editable)
			return;
		
		//It checks if there are more than one RadioButton in the same list
		IItemContainer listParent = radioButton.getContainerParent();
		// Radio buttons in the same container are counted; a null parent gives 0 and takes the
		// single-button path.
		int count = 0;
		
		if (listParent!=null){
			for (IItem item:(List<IItem>) (List) listParent.getIItems()){
				if (item instanceof RadioButtonDataView){
					count++;
				}
			}
		}
		
		if (count>1){
			// A "false" button is checked; outside simulation a checked button is unchecked, while
			// in simulation it stays checked.
			if (radioButton.getMutableValue().getValue().equals("false")){
				applyValue(radioButton, "true");
			//in run-time, if the runtimeRadioButton is already checked, it can not be unchecked
			} else if (!EditPartUtils.isSimulation())							
			//is already checked so it is now unchecked
			if (radioButton.getMutableValue().getValue().equals("true")){		
				applyValue(radioButton, "false");
			}
			// Other buttons in the group are updated only if this button is inside a
			// GroupContainer and ends up checked.
			if (Utils.returnItemByClass(radioButton, GroupContainer.class)!=null){
				//a checked radio button inside a group updates the other radio buttons of the group
				if ((radioButton.getMutableValue().getValue().equals("true"))){
					updateGroup();
				}
			}
			radioButton.firePropertyChange("_layout", null, null);
		//If there is only one radiobutton element, but there is a reference to a list:
		} else {
			// A single radio button in a row cell forms a set with the same position in every row
			// of its DataList.
			RowCellInstance cell = (RowCellInstance)Utils.returnItemByClass(radioButton, RowCellInstance.class);
			if (cell!=null){
				RowInstance rowInstance = cell.getRowInstance();
				// These indices come from this row and are used unchanged in every row, so all
				// rows must have the same cell and item layout.
				int indexRadioButton = cell.getRowInstance().getCellList().indexOf(cell);
				int indexItem = cell.getGraphicalLookList().indexOf(radioButton);
				DataList datalist = (DataList)Utils.returnItemByClass(radioButton, DataList.class);
				// This row's button is checked and all others unchecked, directly, without firing
				// value changes.
				for (RowInstance row:(List<RowInstance>) (List) datalist.getDataRow().getRowInstances()){
					RadioButtonDataView radioButtonRow = (RadioButtonDataView) ((RowCellInstance) row.getCellList().get(indexRadioButton)).getGraphicalLookList().get(indexItem);
					if (!row.equals(rowInstance)){ //uncheck all others
						radioButtonRow.setMutableValue("false");
						radioButtonRow.firePropertyChange("_layout", null, null);

					} else { //check this radiobutton
						radioButtonRow.setMutableValue("true");
						radioButtonRow.firePropertyChange("_layout", null, null);
					}
				}
			} else {
				// Outside a row this uses the same rule: check if unchecked, and uncheck only
				// outside simulation.
				if (!radioButton.getMutableValue().getValue().equals("true")){
					applyValue(radioButton, "true");
				} else if (!EditPartUtils.isSimulation() 
						&& radioButton.getMutableValue().getValue().equals("true")){	//in run-time, if the runtimeRadioButton is already checked, it can not be unchecked
					applyValue(radioButton, "false");
				}
				radioButton.firePropertyChange("_layout", null, null);
			}
		}
		
		if (!EditPartUtils.isSimulation() && RuntimeInfo.isRegistered(RuntimeKey.USER_INTERFACE)){
			((LayoutEditor)RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);}
	}

	private void applyValue(RadioButtonDataView item, String value){
		// Outside simulation the default value is changed; in simulation the live value is
		// changed, and an event is fired only on a real change.
		if (!EditPartUtils.isSimulation())
			item.setDefaultValue(value);
		else {
			String oldvalue = (String)item.getMutableValue().getValue();
			if (!value.equals(oldvalue)){
				item.setMutableValue(value);
				RuntimeInfo.fireValueChanged(item);
			}
		}
	}
	
	/*
	 * Called after this radio button was checked inside a group.
	 * It traverses the group and sets the other radio buttons accordingly.
	 */
	private void updateGroup() {
		GroupContainer group = (GroupContainer) Utils.returnItemByClass(radioButton, GroupContainer.class);

		for (IItem item: (List<IItem>) (List) group.itemGroup().getIItems()){
			// Every other radio button in the group gets the opposite of this button's value.
			if ((item instanceof RadioButtonDataView) && (!item.equals(radioButton))){	//Uncheck old radiobutton
				if (radioButton.getMutableValue().getValue().equals("true"))
					applyValue((RadioButtonDataView)item, "false");
				else 
					applyValue((RadioButtonDataView)item, "true");
				((RadioButtonDataView)item).firePropertyChange("_layout", null, null);
			}
		}
		group.firePropertyChange("_layout", null, null);
	}
	
	
}
