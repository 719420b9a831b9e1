/*
 * Shows a canvas nested inside another viewer's content, in a margin-free one-column grid figure
 * whose single child is the canvas's main group. The part cannot be selected itself. Between
 * activate and deactivate it listens to its canvas and refreshes on "_children" or "_layout".
 */
package com.synezo.evc.igu.gef.site.editParts;

import com.synezo.evc.model.actions.AbstractCanvas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Part of a canvas shown inside another one, as a custom component inside its instances: its
 * only child is the canvas's main group, filling the part.
 */
public class SiteNodeEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public AbstractCanvas getCanvas() {
		return (AbstractCanvas) getModel();
	}

	@Override
	protected IFigure createFigure() {
		Figure f = new Figure();
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = layout.marginWidth = 0;
		f.setLayoutManager(layout);
		return f;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		// The model must be a non-null AbstractCanvas; unlike the canvas contents part, there is
		// no null check here.
		children.add(getCanvas().getItemGroup());
		return children;
	}

	@Override
	protected void createEditPolicies() {
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void activate() {
		super.activate();
		getCanvas().addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		getCanvas().removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if ("_children".equals(evt.getPropertyName()) || "_layout".equals(evt.getPropertyName())) {
			// A layout change is handled here by a plain refresh, not by resetting the viewer's
			// contents.
			refresh();
		}
	}
}
