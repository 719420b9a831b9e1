/*
 * Base for actions that switch the edit domain's active tool. Each constructor stores the domain
 * and then calls createTool, and run makes that tool the domain's active one. update does nothing
 * unless a subclass overrides it.
 */
package com.synezo.evc.igu.main.editor.actions;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public abstract class ToolAction extends Action implements UpdateAction
{
	protected EditDomain editDomain;
	private Tool tool;

	public ToolAction(EditDomain editDomain, int style)
	{
		super("", style);
		this.editDomain = editDomain;
		// createTool runs inside the constructor, before subclass field initializers, so
		// implementations cannot rely on their own instance fields being set yet.
		tool = createTool();
	}
	
	public ToolAction(EditDomain editDomain, String title, ImageDescriptor icon)
	{
		super(title, icon);
		this.editDomain = editDomain;
		tool = createTool();
	}

	public ToolAction(EditDomain editDomain)
	{
		// Uses an unspecified action style.
		this(editDomain, AS_UNSPECIFIED);
	}
	
	protected abstract Tool createTool();

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run()
	{
		// Activates the tool built at construction, or the one last passed to setTool.
		editDomain.setActiveTool(tool);
	}

	/**
	 * @return Returns the editDomain.
	 */
	public EditDomain getEditDomain()
	{
		return editDomain;
	}

	/**
	 * @return Returns the tool.
	 */
	public Tool getTool()
	{
		return tool;
	}

	/**
	 * @param tool
	 *            The tool to set.
	 */
	public void setTool(Tool tool)
	{
		this.tool = tool;
	}

	/**
	 * @param editDomain
	 *            The editDomain to set.
	 */
	public void setEditDomain(EditDomain editDomain)
	{
		this.editDomain = editDomain;
	}

	/**
	 * @see org.eclipse.gef.ui.actions.UpdateAction#update()
	 */
	public void update()
	{
	}
}
