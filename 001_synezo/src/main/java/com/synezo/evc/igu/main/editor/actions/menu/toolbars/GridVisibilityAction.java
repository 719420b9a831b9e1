/*
 * Presents the GEF grid-visibility property of a viewer as a check-box action tied to the GEF
 * toggle-grid command id. The action stores no state of its own. isChecked reads the viewer
 * property each time, run writes the inverse back, and the action stays registered as a property
 * listener on the viewer until detach removes it.
 */
package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.jface.action.Action;

public class GridVisibilityAction extends Action implements PropertyChangeListener
{
	
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.ToggleGridVisibilityAction";
	
	private GraphicalViewer viewer;

	/**
	 * The constructor. Note that the viewer is used as a PropertyChangeListener so that the action can be updated.
	 * 
	 * @param viewer
	 *            The GraphicalViewer to be acted upon.
	 */
	public GridVisibilityAction(GraphicalViewer viewer)
	{
		super(GEFMessages.ToggleGrid_Label, Action.AS_CHECK_BOX);
		this.viewer = viewer;
		setToolTipText(GEFMessages.ToggleGrid_Tooltip);
		setId(ACTION_ID);
		setActionDefinitionId("org.eclipse.gef.toggle_grid_visibility");
		setChecked(isChecked());
		viewer.addPropertyChangeListener(this);
	}

	/**
	 * @see org.eclipse.jface.action.IAction#isChecked()
	 */
	@Override
	public boolean isChecked()
	{
		// A property that was never set counts as unchecked, so a fresh viewer reports false.
		Boolean b = (Boolean) viewer.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE);
		return (b != null) ? b.booleanValue() : false;
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	@Override
	public void run()
	{
		// Despite its name, oldValue holds the value to store. With the grid currently shown
		// (true) it is false, so each run flips visibility.
		boolean oldValue = !isChecked();
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, new Boolean(oldValue));
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals(SnapToGrid.PROPERTY_GRID_VISIBLE))
		{
			setChecked(!(Boolean) event.getNewValue());
		}
	}

	/**
	 * Unregisters from the viewer and drops the reference. After this, isChecked and run must not
	 * be called, because viewer is null.
	 */
	public void detach()
	{
		viewer.removePropertyChangeListener(this);
		viewer = null;
	}

}
