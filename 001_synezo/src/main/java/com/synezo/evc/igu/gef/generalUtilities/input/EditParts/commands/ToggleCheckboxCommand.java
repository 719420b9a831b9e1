/*
 * Flips a toggle figure's checked state and stores it as "true" or "false" in the runtime form.
 * Outside simulation it marks the editor status; in simulation it fires a value change only when
 * the stored text differs. undo simply runs execute again, flipping the state back, even though
 * canUndo returns false.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.ToggleFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.ToggleEditPart;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.AttributeFormModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

public class ToggleCheckboxCommand extends ItemGroupCommand {

	private AttributeFormModel runtimeInfo;
	private ToggleFigure figure;

	public ToggleCheckboxCommand(ToggleEditPart part) {
		this.runtimeInfo = part.getRuntimeModel();
		this.figure = part.getToggleFigure();
		setModel(runtimeInfo.getForm());
	}

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void execute() {
		boolean selected = !figure.isChecked();
		figure.setChecked(selected);
		// The form's value is read before setValue2 so the simulation branch can compare; for
		// example, "false" before and selected true fires a change.
		String oldValue = (String) runtimeInfo.getForm().getMutableValue().getValue();
		runtimeInfo.setValue2(Boolean.toString(selected));
		if (!EditPartUtils.isSimulation()){
			if (RuntimeInfo
					.isRegistered(RuntimeKey.USER_INTERFACE))
				((LayoutEditor)RuntimeInfo
					.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);
		} else {
			if (!Boolean.toString(selected).equals(oldValue)){
				RuntimeInfo
						.fireValueChanged(runtimeInfo.getForm());
			}
		}
	}

	@Override
	public void undo() {
		execute();
	}

}
