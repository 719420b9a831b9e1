/*
 * Turns java.beans property events from the color picker tool into JFace property events and fires
 * them from the owning action. Each new event names the action's color tool as its source and
 * keeps the name, old value and new value.
 */
package com.synezo.evc.igu.main.editor.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeForwarder implements PropertyChangeListener
{
	final ColorPickerToolAction owner;

	PropertyChangeForwarder(ColorPickerToolAction colorPickerToolAction)
	{
		owner = colorPickerToolAction;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt0)
	{
		org.eclipse.jface.util.PropertyChangeEvent evt = new org.eclipse.jface.util.PropertyChangeEvent(ColorPickerToolAction.getColorTool(owner)
				, evt0.getPropertyName()
				, evt0.getOldValue()
				, evt0.getNewValue());
		ColorPickerToolAction.forwardPropertyChange(owner, evt);
	}
}
