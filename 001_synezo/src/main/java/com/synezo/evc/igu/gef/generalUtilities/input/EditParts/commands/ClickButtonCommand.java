/*
 * Simulates one click on a draw2d Clickable by focusing it and cycling its button model, then
 * marks the layout editor's status when a user interface is registered; the click cannot be
 * undone.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import org.eclipse.draw2d.ButtonModel;
import org.eclipse.draw2d.Clickable;

public class ClickButtonCommand extends ItemGroupCommand {

	private Clickable clickable;

	public ClickButtonCommand(Clickable clickable) {
		this.clickable = clickable;
	}
	
	@Override
	public void execute() {
	    
	    //fire event
	    ButtonModel model = clickable.getModel();
	    
	    clickable.requestFocus();
        // Order matters: a draw2d ButtonModel fires its action when it is released while armed, so
        // arming and pressing must come first.
        model.setArmed(true);
        model.setPressed(true);
        model.setPressed(false);
        model.setArmed(false);
		
		if (RuntimeInfo.isRegistered(RuntimeKey.USER_INTERFACE)){
			((LayoutEditor)RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);
		}
	}
	
	@Override
	public boolean canUndo() {
		return false;
	}
}
