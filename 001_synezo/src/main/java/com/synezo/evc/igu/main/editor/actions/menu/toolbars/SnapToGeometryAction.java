package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.ui.actions.ToggleSnapToGeometryAction;

/**
 * GEF snap-to-geometry toggle that listens to the viewer so its check mark follows changes to the
 * snap property.
 */
public class SnapToGeometryAction
	extends
	ToggleSnapToGeometryAction
	implements
	PropertyChangeListener
{
	/**
	 * Own reference to the viewer, kept so detach can unregister the listener.
	 */
	GraphicalViewer viewer;

	/**
	 * The constructor. Note that the viewer is used as a PropertyChangeListener so that the action can be updated.
	 * 
	 * @param viewer
	 *            The GraphicalViewer to be acted upon.
	 */
	public SnapToGeometryAction(GraphicalViewer viewer)
	{
		super(viewer);
		this.viewer = viewer;
		viewer.addPropertyChangeListener(this);
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals(SnapToGeometry.PROPERTY_SNAP_ENABLED))
		{
			setChecked(!(Boolean) event.getNewValue());
		}
	}

	public void detach()
	{
		// After this the viewer reference is null, so a second detach throws NullPointerException.
		viewer.removePropertyChangeListener(this);
		viewer = null;
	}

}
