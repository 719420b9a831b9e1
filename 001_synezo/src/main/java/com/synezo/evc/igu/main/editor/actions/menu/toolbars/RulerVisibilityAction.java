/*
 * Extends the GEF ruler-visibility toggle so that it also listens for ruler-visibility property
 * changes on the viewer it was given and updates its check mark from them, until detach ends the
 * listening.
 */
package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.ui.actions.ToggleRulerVisibilityAction;

public class RulerVisibilityAction
	extends
	ToggleRulerVisibilityAction
	implements
	PropertyChangeListener
{
	public RulerVisibilityAction(GraphicalViewer viewer)
	{
		super(viewer);
		// detach later removes this listener through the inherited diagramViewer field, which must
		// refer to this same viewer.
		viewer.addPropertyChangeListener(this);
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals(RulerProvider.PROPERTY_RULER_VISIBILITY))
		{
			setChecked(!(Boolean) event.getNewValue());
		}
	}

	/**
	 * Detaches this <i>toggle</i> action from the viewer.
	 */
	public void detach()
	{
		// Call once the action is no longer used; afterwards the inherited viewer field is null.
		diagramViewer.removePropertyChangeListener(this);
		diagramViewer = null;
	}
}
