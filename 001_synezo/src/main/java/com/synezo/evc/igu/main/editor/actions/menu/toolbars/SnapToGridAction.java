/*
 * Presents the GEF snap-to-grid property of a viewer as a check-box action, with the label and
 * tool tip taken from the same message. Its state lives only on the viewer. isChecked reads the
 * property, run writes the inverse, and the action stays registered as a viewer listener until
 * detach.
 */
package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.synezo.evc.Messages;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.jface.action.Action;

public class SnapToGridAction extends Action implements PropertyChangeListener
{
	
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.ToggleGridEnabledAction";
	
	private GraphicalViewer viewer;

	/**
	 * The constructor. Note that the viewer is used as a PropertyChangeListener so that the action can be updated.
	 * 
	 * @param viewer
	 *            The GraphicalViewer to be acted upon.
	 */
	public SnapToGridAction(GraphicalViewer viewer)
	{
		super(Messages.getString("Preferences.SnapToGrid"), Action.AS_CHECK_BOX);
		this.viewer = viewer;
		setToolTipText(Messages.getString("Preferences.SnapToGrid"));
		setId(ACTION_ID);
		// The action id doubles as the command definition id.
		setActionDefinitionId(ACTION_ID);
		setChecked(isChecked());
		viewer.addPropertyChangeListener(this);
	}

	/**
	 * @see org.eclipse.jface.action.IAction#isChecked()
	 */
	@Override
	public boolean isChecked()
	{
		// An absent property reads as unchecked, so snapping counts as off until it is set.
		Boolean b = (Boolean) viewer.getProperty(SnapToGrid.PROPERTY_GRID_ENABLED);
		return (b != null) ? b.booleanValue() : false;
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	@Override
	public void run()
	{
		// oldValue is the value to store. Enabled (true) becomes false, so each run flips
		// snapping.
		boolean oldValue = !isChecked();
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, new Boolean(oldValue));
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals(SnapToGrid.PROPERTY_GRID_ENABLED))
		{
			setChecked(!(Boolean) event.getNewValue());
		}
	}

	/**
	 * Removes the listener and clears viewer. The action must not be run or queried afterwards.
	 */
	public void detach()
	{
		viewer.removePropertyChangeListener(this);
		viewer = null;
	}

}
