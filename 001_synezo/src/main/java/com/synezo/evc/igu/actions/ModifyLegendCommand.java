/*
 * GEF command that wraps a ModifyLegendOperation built from a Legend. execute passes the list
 * given through setParameters to the operation's checkParameters, so setParameters should be
 * called first. Undo and redo each query the operation, then fire "_categoryChanged" on the
 * CategoryAction's project if one exists. getParameters reads the operation's extra models rather
 * than the stored list.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.operations.ModifyLegendOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

import org.eclipse.gef.commands.Command;

class ModifyLegendCommand extends Command {
	
	private ModifyLegendOperation operation;
	private List<OperationParameter> parameters;
	
	final CategoryAction action;

	public ModifyLegendCommand(CategoryAction categoryAction, Legend model) {
		action = categoryAction;	
		
		setLabel("");
		
		operation = new ModifyLegendOperation(model);
	}
	
	public void setParameters(List<OperationParameter> parameters) {
		this.parameters = parameters;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		
		operation.checkParameters(parameters);
		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		
		operation.getKind();
		// getProject may return null, and in that case no event is fired.
		if (CategoryAction.getProject(action) != null){
			CategoryAction.getProject(action).firePropertyChange("_categoryChanged", null, null);
		}
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		
		operation.getFlags();
		if (CategoryAction.getProject(action) != null){
			CategoryAction.getProject(action).firePropertyChange("_categoryChanged", null, null);
		}
		
	}

	public List<OperationParameter> getParameters() {
		return operation.getExtraModels();
	}
	
}
