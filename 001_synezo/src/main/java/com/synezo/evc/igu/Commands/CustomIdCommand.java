/*
 * Sets an identified element's user id and fires _name. The old id is captured at construction and
 * restored on undo.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Gives an element the custom (user) id typed in the properties palette. The command can only be
 * undone, and only has an effect, when the id changes.
 */
public class CustomIdCommand extends ItemGroupCommand {

	private AbstractIdentifiedModel element;
	private String newId;
	private String oldId;

	public CustomIdCommand(AbstractModel element, String id) {
		// Any other model leaves element null, which makes canExecute false, and canUndo with it.
		if (element instanceof AbstractIdentifiedModel) {
			this.element = (AbstractIdentifiedModel) element;
			oldId = this.element.getUserId();
		}
		newId = id;
		setTarget(element);
	}

	@Override
	public boolean canExecute() {
		// A null id is refused, and so is one equal to the id read at construction.
		return element != null && newId != null && !newId.equals(oldId);
	}

	@Override
	public boolean canUndo() {
		return canExecute();
	}

	@Override
	public void execute() {
		setId(newId);
		super.execute();
	}

	@Override
	public void undo() {
		setId(oldId);
		super.undo();
	}

	private void setId(String id) {
		element.setUserId(id);
		element.firePropertyChange("_name", null, null);
	}
}
