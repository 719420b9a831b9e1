package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.RemoveTool;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;

/**
 * Action for selecting the remove tool.
 *
 */
public class RemoveToolAction extends ToolAction
{
	/**
	 * Initialized after the ToolAction constructor, so createTool cannot use it, but the
	 * constructor body can.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	public final static String ID = "com.synezo.evc.igu.main.editor.actions.k";

	/**
	 * Sole constructor.
	 *
	 * @param editDomain
	 *            the edit domain with which this tool action should be associated.
	 */
	public RemoveToolAction(EditDomain editDomain)
	{
		super(editDomain, AS_RADIO_BUTTON);
		setId("com.synezo.evc.igu.main.editor.actions.k");
		setImageDescriptor(ColorPalette.REMOVE_ICON);			
		setToolTipText(bundle.getString("remove"));
	}

	/**
	 * Helper method for creating the remove tool.
	 *
	 * @return the created tool
	 */
	protected Tool createTool()
	{
		return new RemoveTool();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ToolAction#update()
	 */
	public void update()
	{
		// Keeps the radio state equal to whether this action's tool is the active one.
		if (((Object) getEditDomain().getActiveTool()).equals(getTool()))
		{
			setChecked(true);
		}
		else
			setChecked(false);
	}

}
