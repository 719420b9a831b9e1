package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Applies a value (typed into a field) to its runtime form value, firing the change when the flag
 * says so, and keeps the whole previous value for undo.
 */
public class SetRuntimeValueCommand extends ItemGroupCommand {

	private String previousValue;
	private String key;
	private com.synezo.evc.runtimeinfo.AttributeFormModel runtimeInfo;
	private boolean boolValue;

	public SetRuntimeValueCommand(
			com.synezo.evc.runtimeinfo.AttributeFormModel runtimeInfo,
			String key, boolean value) {
		this.key = key;
		this.runtimeInfo = runtimeInfo;
		this.boolValue = value;
		setModel(runtimeInfo.getForm());
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public void execute() {
		// The whole value is saved before applyValue, so undo restores it whatever the key was.
		previousValue = (String) runtimeInfo.getValue2();
		runtimeInfo.applyValue(key, boolValue);
		if (!EditPartUtils.isSimulation() &&RuntimeInfo.isRegistered(RuntimeKey.USER_INTERFACE))
			((LayoutEditor)RuntimeInfo
					.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);
	}

	@Override
	public void undo() {
		// Undo restores the value but does not update the editor status.
		runtimeInfo.setValue2(previousValue);
	}
}
