package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * EditPart for the canvas on the outline.
 */
public class CanvasOutlineEditPart extends OutlineEditPart
    implements PropertyChangeListener {

	private AbstractCanvas canvas;

	public CanvasOutlineEditPart(Object model) {
		super(model);
	}

	protected IFigure createFigure() {
		IFigure figure = new Figure();
		figure.setBounds(new Rectangle(
				((org.eclipse.swt.widgets.Tree) getWidget()).getBounds()));
		return figure;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		if (getWidget() != null) {
			((org.eclipse.swt.widgets.Tree) getWidget())
					.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
	}

	@Override
	protected String getClassNameText() {
		// The canvas root shows no label.
		return "";
	}

	/**
	 * Follows the current canvas from RuntimeInfo. When it changes, the listener moves to the new
	 * canvas's item group. Items are listed in reverse order, and a null canvas gives no children.
	 * Once active, the first canvas is taken up as a change, so that it gets the listener too.
	 */
	protected List getModelChildren() {
		AbstractCanvas model = RuntimeInfo.getCurrentCanvas();
		if (canvas == null && !isActive()) {
			canvas = model;
		}
		if (canvas != model) {
			// Must run while canvas still holds the old value, so the listener is removed from the
			// old item group.
			deactivate();
			canvas = model;
			activate();
		}
		List children = new ArrayList();
		if (model != null) {
			children.addAll(model.getItemGroup().getIItems());
			Collections.reverse(children);
		}
		return children;
	}

	@Override
	public void activate() {
		super.activate();
		((VpProjectModel) getModel()).addPropertyChangeListener(this);
		// The item group listener is added only in viewers with a context menu, and deactivate
		// uses the same check so adds and removes pair up.
		if (canvas != null
				&& getRoot().getViewer().getContextMenu() != null)
			canvas.getItemGroup().addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		if (getRoot().getViewer().getContextMenu() != null
				&& canvas != null
				&& canvas.getItemGroup() != null)
			canvas.getItemGroup().removePropertyChangeListener(this);
		((VpProjectModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	protected void createEditPolicies() {
		if (getRoot().getViewer().getContextMenu() == null) {
			return;
		}
		installEditPolicy("ContainerEditPolicy", new MoveEditPolicy());
		installEditPolicy("TreeContainerEditPolicy",
				new OutlineContainerEditPolicy());
	}
}
