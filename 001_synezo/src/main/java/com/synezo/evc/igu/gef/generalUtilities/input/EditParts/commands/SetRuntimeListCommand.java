/*
 * Makes a single value the whole selection of a runtime form and remembers the first previously
 * selected value, so undo can restore it as the only selection.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.util.ArrayList;
import java.util.List;

public class SetRuntimeListCommand extends ItemGroupCommand {

	private String oldValue;
	private String newValue;
	com.synezo.evc.runtimeinfo.AttributeFormModel runtimeInfo;

	public SetRuntimeListCommand(
			com.synezo.evc.runtimeinfo.AttributeFormModel runtimeInfo,
			String newValue) {
		this.runtimeInfo = runtimeInfo;
		this.newValue = newValue;
		setModel(this.runtimeInfo.getForm());
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public void execute() {
		if (!runtimeInfo.getSelectedValues().isEmpty()) {
			oldValue = (String) runtimeInfo.getSelectedValues().get(0);
		}
		// An empty previous selection is remembered as an empty string, so undo then selects a
		// list holding "" rather than clearing the selection.
		if (oldValue == null) {
			oldValue = "";
		}

		List values = new ArrayList<>();
		values.add(newValue);

		runtimeInfo.setSelectedValues(values);
		// The editor status is marked only outside simulation and only when a user interface is
		// registered; undo does not mark it.
		if (!EditPartUtils.isSimulation() && RuntimeInfo.isRegistered(RuntimeKey.USER_INTERFACE)){
			((LayoutEditor)RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);
		}
	}

	@Override
	public void undo() {
		List values = new ArrayList<>();
		values.add(oldValue);
		runtimeInfo.setSelectedValues(values);
	}
}
