/*
 * Shows a group container as a transparent, initially invisible FormFigure whose XYLayout holds
 * the children plus a 16x16 indicator at the top-left corner. The size is not taken from the model
 * but derived on each refreshVisuals from the bottom-right extents of the container's graphical
 * items. That size is written back to the model and applied together with the container's
 * position, which during a simulation comes from the viewer's look and feel. Model property events
 * map to refreshVisuals, refresh or a parent refresh. Target lookup keeps marquee requests, and
 * sends navigation requests past nested containers to the part underneath, otherwise to the
 * parent.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.editPolicies.LayoutContainerEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ItemComponentEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequest;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;

/**
 * EditPart for a group container; its size is computed from its items.
 */
public class ScreenGroupFigureEditPart extends GroupEditPart2
{

	FormFigure contentFigure;
	IndicatorFigure indicator;

	@Override
	public IFigure getContentPane() {
		return contentFigure;
	}

	@Override
	protected AbstractLayout createLayout(AbstractItemGroup group) {
		// Ignores the group and returns the single XYLayout made in createFigure, so it gives null
		// if called before createFigure.
		return contentLayout;
	}

	XYLayout contentLayout;

	@Override
	protected IFigure createFigure() {
		// Create the root figure and add it to it an XYLayout, promoted as
		// contentLayout
		contentFigure = new FormFigure(getGroupContainer());
		contentFigure.setOpaque(false);
		contentFigure.setVisible(false);
		contentLayout = new XYLayout();
		contentFigure.setLayoutManager(contentLayout);

		// Add the indicator figure in the top left corner
		indicator = new IndicatorFigure();
		contentFigure.add(indicator);
		contentFigure.setConstraint(indicator, new Rectangle(0, 0, 16, 16));

		return contentFigure;
	}

	/**
	 * Refreshing visuals
	 */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();

		EVCDimension d = getContentSize();

		EVCPoint oldPosition = getGroupContainer().getPosition();

		// During a simulation the position comes from the viewer-specific look and feel rather
		// than the model, while the size is still computed from the items.
		if (EditPartUtils.isSimulationRunning()) {
			oldPosition = EditPartUtils.getLookNFeel(getGroupContainer(), getViewer()).getPosition();
		}

		// The computed size is stored in the model before the figure bounds are set, so the model
		// reflects the derived size.
		getGroupContainer().setSize(d);
		setFigureBounds(oldPosition, d);
	}

	private GroupContainer getGroupContainer() {
		return (GroupContainer) getModel();
	}

	private EVCDimension getContentSize() {
		EVCDimension dimension = computeContentSize();
		return dimension;
	}

	/**
	 * Takes the largest right and bottom edge over all items, measured from the container's
	 * origin: items at (10,5) size 30x20 and (50,0) size 10x40 give width max(40,60)=60 and height
	 * max(25,40)=40. An item that is not a GraphicalLook counts as a zero-size point at the
	 * origin, and no items give 0x0.
	 */
	private EVCDimension computeContentSize() {
		EVCDimension dimension = new EVCDimension();

		int width, height;
		width = height = 0;

		// Look for each item within this group to detect the group's size
		List iItems = getGroupContainer().getIItems();
		for (int i = 0; i < iItems.size(); i++) {
			// Item referenced in i-ndex i
			IItem iItem = (IItem) iItems.get(i);

			EVCPoint eVCPoint = new EVCPoint(0, 0);
			EVCDimension eVCDimension = new EVCDimension(0, 0);

			if (iItem instanceof GraphicalLook) {
				// In the simulation viewer the item's size comes from the viewer's look and feel,
				// but its position is still the model's.
				if (isSimulationViewer()) {
					GraphicalLook graphicalLook = (GraphicalLook) iItem;
					eVCDimension = EditPartUtils.getLookNFeel(graphicalLook, getViewer()).getDimensionStyle().getSize();
					eVCPoint = ((GraphicalLook) iItem).getPosition();

				} else {
					eVCDimension = ((GraphicalLook) iItem).getSize();
					eVCPoint = ((GraphicalLook) iItem).getPosition();
				}
			}

			if ((eVCPoint.x + eVCDimension.width) > width) {
				width = eVCPoint.x + eVCDimension.width;
			}
			if ((eVCPoint.y + eVCDimension.height) > height) {
				height = eVCPoint.y + eVCDimension.height;
			}
		}

		dimension.width = width;
		dimension.height = height;

		return dimension;
	}

	/**
	 * Left empty, so the container gets no look-and-feel styling from this method.
	 */
	@Override
	protected void applyLookNFeel(LookNFeel look) {
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("LayoutEditPolicy", new LayoutContainerEditPolicy());
		installEditPolicy("ComponentEditPolicy", new ItemComponentEditPolicy());

	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		// A layout change only redoes the visuals. Property, location, size and simulation events
		// do a full refresh. A parent change refreshes the parent part so that its children are
		// rebuilt.
		if (arg0.getPropertyName().equals("_layout")) {
			refreshVisuals();
		} else if (arg0.getPropertyName().equals("_property")) {
			refresh();
		} else if (arg0.getPropertyName().equals("locationChanged")) {
			refresh();
		} else if (arg0.getPropertyName().equals("sizeChanged")) {
			refresh();
		} else if (arg0.getPropertyName().equals("_parent")) {
			getParent().refresh();
		} else if (arg0.getPropertyName().equals("simulateEvent")) {
			refresh();
		} else
			super.propertyChange(arg0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EditPart getTargetEditPart(Request req) {
		if (req.getType().equals("REQ-MARQUEE")) {
			return this;
		} else if (req.getType().equals("delete dependant")) {
			// Dependent deletes are handed upward while the container is nested in another
			// container, so the outermost container answers them.
			if (getGroupContainer().getParentItemGroup() instanceof GroupContainer) {
				return getParent().getTargetEditPart(req);
			} else {
				return this;
			}
		}

		if (req instanceof NavigationRequest) {
			Point location = ((NavigationRequest) req).getLocation();
			if (location != null) {
				List excluded = ((NavigationRequest) req).getExcludedFigures();
				if (excluded == null) {
					excluded = new ArrayList();
				}
				GraphicalEditPart tempPart = this;
				// Skip nested group containers at the location
				while (tempPart instanceof ScreenGroupFigureEditPart) {
					if (!excluded.contains(tempPart.getFigure())) {
						excluded.add(tempPart.getFigure());
					}
					((NavigationRequest) req).setExcludedFigures(excluded);
					tempPart = (GraphicalEditPart) this.getViewer().findObjectAtExcluding(location,
							((NavigationRequest) req).getExcludedFigures());
				}
				// If the part found is drawn inside this container's figure, the request goes to
				// the parent instead.
				if (!FigureUtilities.isAncestor(this.getFigure(), tempPart.getFigure())) {
					return tempPart.getTargetEditPart(req);
				}
			}
		}
		return getParent().getTargetEditPart(req);
	}

	@Override
	public IndicatorFigure getIndicator() {
		return indicator;
	}

	@Override
	public FormFigure getContentFigure() {
		return contentFigure;
	}
}
