/*
 * Shows a screen together with the items of its template's item group. A LayeredPane holds an
 * overlay layer for the template's items and a base layer for the screen's own children.
 * getModelChildren lists the template items first and records them in overlayItems;
 * addChildVisual, removeChildVisual and syncChildLayers use that list to route each child figure
 * to its layer. While active, the part listens to the template's group. When the screen's own
 * background is not visible, the template's background is used.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.LnFCanvas;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;

/**
 * EditPart of a Template Screen
 */
public class TemplateScreenEditPart extends BackgroundGroupEditPart {

	Layer overlayLayer;
	Layer baseLayer;

	List<IItem> overlayItems = new ArrayList<IItem>();

	@Override
	public void activate() {

		super.activate();

		// Only the current template's group gets the listener, but deactivate removes it from
		// every template in the project, so it is dropped even if getTemplate now returns a
		// different template.
		getScreen().getTemplate().getItemGroup().addPropertyChangeListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deactivate() {

		for (Template template : (List<Template>) getScreen().getProject().getTemplates()) {
			template.getItemGroup().removePropertyChangeListener(this);
		}

		super.deactivate();

	}

	@Override
	protected IFigure createFigure() {

		// Replaces the inherited construction: no scroll pane is made, a plain IndicatorFigure is
		// the feedback figure, and the background figure is added at the end as in
		// BackgroundGroupEditPart.
		figure = new FormFigure((GraphicalLook) getModel());

		feedbackFigure = new IndicatorFigure();
		figure.add(feedbackFigure);

		final LayeredPane lp = new LayeredPane();
		lp.setOpaque(false);

		overlayLayer = new ChildLayer(this);
		overlayLayer.setLayoutManager(createLayout(getTemplate().getItemGroup()));

		baseLayer = new Layer();
		baseLayer.setLayoutManager(createLayout(getGroupModel()));
		baseLayer.setOpaque(false);

		// The overlay layer is added first, so the base layer holding the screen's own children is
		// painted over it.
		lp.add(overlayLayer);
		lp.add(baseLayer);

		figure.add(lp);

		createBackgroundFigure();

		return figure;
	}

	@Override
	public IFigure getContentPane() {

		return baseLayer;
	}

	@Override
	protected void addChildVisual(EditPart arg0, int arg1) {
		// Template items go straight to the overlay layer. Screen children come after the overlay
		// items in the model list, so their index is shifted down by the overlay count: with 3
		// overlay items, the child at index 5 goes to index 2 of the base layer.
		if (overlayItems.contains(arg0.getModel())) {
			IFigure addedChild = ((GraphicalEditPart) arg0).getFigure();
			overlayLayer.add(addedChild);
		} else {
			super.addChildVisual(arg0, arg1 - overlayItems.size());
		}
	}

	@Override
	protected void removeChildVisual(EditPart arg0) {
		IFigure addedChild = ((GraphicalEditPart) arg0).getFigure();
		// Decides by where the figure actually sits, not by overlayItems, so it is removed from
		// whichever layer holds it.
		if (overlayLayer.getChildren().contains(addedChild)) {
			overlayLayer.remove(addedChild);
		} else {
			super.removeChildVisual(arg0);
		}
	}

	private Screen getScreen() {

		// The model's canvas object must be a Screen, otherwise the cast fails.
		Screen screen = (Screen) ((AbstractItemGroup) getModel()).getCanvasObject();
		return screen;
	}

	private Template getTemplate() {
		return getScreen().getTemplate();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected List getModelChildren() {

		List modelItems = new Vector();
		// overlayItems is rebuilt on each call, so the layer routing matches the latest child
		// list.
		overlayItems.clear();
		List groupModelItems = EditPartUtils.getChildItems((AbstractModel) getTemplate().getItemGroup());

		if (isSimulationViewer()) {
			for (Object obj : groupModelItems) {
				// In the simulation viewer a template item is kept if the item or its look is
				// shown in simulation; the second test casts it to GraphicalLook.
				if (EditPartUtils.isShownInSimulation((IItem) obj)
						|| EditPartUtils.isLookShownInSimulation((GraphicalLook) obj)) {
					modelItems.add(obj);
				}
			}
		} else {
			for (Object obj : groupModelItems) {
				boolean addItem = true;
				// In the editor an item is dropped when the EditorViewer's item filter rejects it,
				// or when it is hidden and hidden items are not shown.
				if (obj instanceof GraphicalLook && getViewer() instanceof EditorViewer) {
					EditorViewer ev = ((EditorViewer) getViewer());
					if (!ev.getItemFilter().accepts((GraphicalLook) obj)) {
						addItem = false;
					}
				}
				// If item is hidden and hidden items aren't shown, don't show it
				if (((IItem) obj).isHidden() && !ColorPalette.showHiddenItems) {
					addItem = false;
				}

				if (addItem)
					modelItems.add(obj);
			}
		}

		// Only the kept template items become overlay items; the screen's own children are
		// appended after them.
		overlayItems.addAll(modelItems);

		// Add its children model
		modelItems.addAll(super.getModelChildren());
		return modelItems;

	}

	@Override
	protected void refreshChildren() {

		super.refreshChildren();
		// After the children are reconciled, any child figure sitting on the wrong layer for the
		// current overlayItems is moved to the right one.
		syncChildLayers();
	}

	protected void syncChildLayers() {

		List children = getChildren();

		for (Object object : children) {
			EditPart child = (EditPart) object;
			IFigure childFigure = ((GraphicalEditPart) child).getFigure();

			if (overlayItems.contains(child.getModel())) {
				if (!overlayLayer.getChildren().contains(childFigure)) {
					baseLayer.remove(childFigure);
					overlayLayer.add(childFigure);
				}
			} else if (!overlayItems.contains(child.getModel())) {
				if (overlayLayer.getChildren().contains(childFigure)) {
					overlayLayer.remove(childFigure);
					baseLayer.add(childFigure);
				}
			}
		}
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		// The overlay layout is rebuilt from the template's group on each refresh, and the overlay
		// is opaque only in the simulation viewer.
		overlayLayer.setLayoutManager(createLayout(getTemplate().getItemGroup()));
		overlayLayer.setOpaque(isSimulationViewer());
	}

	@Override
	protected void applyLookNFeel(LookNFeel look) {

		// Both looks are cast to LnFCanvas, so the screen and the template group must have canvas
		// looks.
		LnFCanvas currentScreenCanvas = (LnFCanvas) look;
		LnFCanvas templateScreenCanvas = (LnFCanvas) EditPartUtils.getLookNFeel(
				getTemplate().getItemGroup(), getViewer());

		BackgroundStyle backgroundStyle = currentScreenCanvas.getBackgroundStyle();

		// Fall back to the template's background when the screen's one isn't visible
		if (!currentScreenCanvas.getBackgroundStyle().isVisible()) {
			backgroundStyle = templateScreenCanvas.getBackgroundStyle();
		}

		applyBackground(getContentFigure(), backgroundStyle);
		// Only the background falls back to the template; transparency always comes from the
		// screen's own look.
		applyTransparency(getTransparencyFigure(), currentScreenCanvas.getTransparencyStyle());

	}

}
