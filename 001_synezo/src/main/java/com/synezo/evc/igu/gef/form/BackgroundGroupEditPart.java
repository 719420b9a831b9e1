/*
 * Extends the scrollable group edit part so that a second FormFigure for the same model sits on
 * the viewer's "Background Layer". createFigure builds that background figure before the inherited
 * figure. getContentFigure picks one of the two depending on whether a simulation is running.
 * deactivate detaches and disposes both before the parent's own deactivation. Edit policies follow
 * the group's layout type and the viewer kind as in the parent class, except that outside the
 * simulation viewer a background-specific selection policy is installed.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.editPolicies.LayoutContainerEditPolicy;
import com.synezo.evc.igu.gef.form.editPolicies.StackLayoutEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ItemComponentEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.BackgroundSelectionEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SimulationSelectionEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SnapFeedbackEditPolicy;
import com.synezo.evc.igu.gef.site.EditPolicy.DirectEventEditPolicy;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

public class BackgroundGroupEditPart extends ScrollableGroupEditPart {

	FormFigure backgroundFigure;

	@Override
	protected IFigure createFigure() {
		// The background figure is made before the inherited figure; the layer lookup inside needs
		// this part to be reachable from a viewer's LayerManager, so it only works once the part
		// is attached.
		createBackgroundFigure();
		return super.createFigure();
	}

	protected void createBackgroundFigure() {
		backgroundFigure = new FormFigure((GraphicalLook) getModel());

		IFigure backgroundLayer = LayerManager.Helper.find(this).getLayer("Background Layer");
		// If the viewer has no layer under that key, the background figure is still built and
		// kept, but it is shown nowhere.
		if (backgroundLayer != null) {
			backgroundLayer.add(backgroundFigure);
		}
	}

	@Override
	public FormFigure getContentFigure() {

		// While a simulation runs, the inherited main figure is the content figure; otherwise the
		// figure on the background layer is.
		if (EditPartUtils.isSimulationRunning()) {
			return figure;
		}

		return backgroundFigure;
	}

	@Override
	public void deactivate() {

		IFigure backgroundLayer = LayerManager.Helper.find(this).getLayer("Background Layer");
		// Draw2d's remove throws when the figure is not a child, so the call is guarded for a
		// figure that was never added or was already removed.
		if (backgroundLayer != null && backgroundFigure != null && backgroundLayer.getChildren().contains(backgroundFigure)) {
			backgroundLayer.remove(backgroundFigure);
		}
		if (figure != null) {
			figure.dispose();
		}
		if (backgroundFigure != null) {
			backgroundFigure.dispose();
		}

		super.deactivate();
	}

	@Override
	protected void createEditPolicies() {
		if (getGroupModel().getLayoutType().equals(LayoutType.FREE)) {
			// EditPolicy to give features to the children for float positioning
			installEditPolicy("LayoutEditPolicy", new LayoutContainerEditPolicy());

			installEditPolicy("Snap Feedback", new SnapFeedbackEditPolicy());

		} else {
			// EditPolicy to give features to the children for component stacking
			installEditPolicy("ComponentEditPolicy", new ItemComponentEditPolicy());
			installEditPolicy("LayoutEditPolicy", new StackLayoutEditPolicy());
		}

		// Selection feedback policy
		if (isSimulationViewer()) {
			// Selection in the simulation viewer gives feedback but never starts a drag, and only
			// there is the direct event policy added.
			NonResizableEditPolicy nre = new SimulationSelectionEditPolicy();
			nre.setDragAllowed(false);

			installEditPolicy("Selection Feedback", nre);

			installEditPolicy("Direct Event Role", new DirectEventEditPolicy());
		} else {
			installEditPolicy("Selection Feedback", new BackgroundSelectionEditPolicy());
		}
	}

	@Override
	public void applyTransparency(FormFigure figure, TransparencyStyle iTransparencyStyle) {
		// Transparency is applied both to the figure passed in and to the inherited main figure,
		// so the two stay alike whichever one getContentFigure currently returns.
		super.applyTransparency(figure, iTransparencyStyle);
		super.applyTransparency(this.figure, iTransparencyStyle);
	}

}
