package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.ColorPickerTool;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;

/**
 * Action for selecting the Color picker tool.
 *
 */
public class ColorPickerToolAction extends ToolAction
{
	/**
	 * colorTool and listener have no initializers because createTool assigns them while the
	 * superclass constructor runs.
	 */
	private ColorPickerTool colorTool;

	/**
	 * Sole constructor.
	 *
	 * @param editDomain
	 *            the edit domain with which this tool action should be associated.
	 */
	public ColorPickerToolAction(EditDomain editDomain)
	{
		super(editDomain);
		setImageDescriptor(ColorPalette.COLOR_PICKER_ICON);
		setId("com.synezo.evc.igu.main.editor.actions.l");
	}
	
	private PropertyChangeListener listener;

	/**
	 * Helper method for creating the color picker tool.
	 *
	 * @return the created tool
	 */
	protected Tool createTool()
	{		 
		colorTool = new ColorPickerTool();
		
		listener = 	new PropertyChangeForwarder(this);
	
		colorTool.addPropertyChangeListener(listener);
		
		return colorTool;
	}
	
	public RGB getColor()
	{
		return colorTool.getColor();
	}
	
	/**
	 * Falls back to the default tool if the picker is active, then detaches the listener. After
	 * this the action forwards no further tool events.
	 */
	public void release()
	{
		if(((Object) getEditDomain().getActiveTool()).equals(colorTool))
		{
			//use the default tool
			getEditDomain().setActiveTool(getEditDomain().getDefaultTool());			
		}
		
		colorTool.removePropertyChangeListener(listener);
	}

	/**
	 * Static accessors for PropertyChangeForwarder. firePropertyChange is protected in JFace
	 * Action, so the forwarder reaches it through this class.
	 */
	static ColorPickerTool getColorTool(ColorPickerToolAction action)
	{
		return action.colorTool;
	}

	static void forwardPropertyChange(ColorPickerToolAction action, PropertyChangeEvent event)
	{
		action.firePropertyChange(event);
	}

}
