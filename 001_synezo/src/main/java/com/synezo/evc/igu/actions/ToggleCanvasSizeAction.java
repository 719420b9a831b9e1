/*
 * Push-button action whose label and tooltip share one message key. When run, it opens a
 * ResolutionGuidesDialog on the active shell for the layout editor given at construction.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.ResolutionGuidesDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.LayoutEditor;

import org.eclipse.jface.action.Action;

public class ToggleCanvasSizeAction extends Action {
	
	private LayoutEditor layoutEditor;

	public ToggleCanvasSizeAction(LayoutEditor layoutEditor) {
		super(Messages.getString("ToggleCanvasSize_Label.1"), Action.AS_PUSH_BUTTON);
		this.setToolTipText(Messages.getString("ToggleCanvasSize_Label.1"));
		// The id and the command definition id use the same string, which binds the action to that
		// command.
		this.setId("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility");
		this.setActionDefinitionId("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility");
		
		this.layoutEditor = layoutEditor;
	}

	@Override
	public void run() {
		ResolutionGuidesDialog dialog = new ResolutionGuidesDialog(Application.getActiveShell(), layoutEditor);
		dialog.open();
	}		
}
