/*
 * Renders an item group as a FormFigure holding a scroll pane and a resize handle that serves as
 * the indicator. The scroll pane's plain contents figure is the content pane for child figures.
 * Scroll bars follow the parent Cell's settings and are switched off when the group's parent is
 * not a Cell; refreshVisuals reapplies them and may swap in a cell border. Edit policies, snap
 * helpers, drag trackers and selectability depend on the layout type, the viewer kind or a running
 * simulation, whether the group is a main group, and the request's modifier keys.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.borders.CellGroupBorder;
import com.synezo.evc.igu.gef.form.borders.CompositeBorder;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.gef.form.editPolicies.LayoutContainerEditPolicy;
import com.synezo.evc.igu.gef.form.editPolicies.StackLayoutEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.scroll.GroupScrollPane;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ItemComponentEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ParentDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.ContainerSnapToHelper;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.GroupSelectionEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SimulationSelectionEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SnapFeedbackEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.LockedDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.MainGroupDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.NavigationDragRequest;
import com.synezo.evc.igu.gef.listado.editParts.ListingEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListingRowEditPart;
import com.synezo.evc.igu.gef.site.EditPolicy.DirectEventEditPolicy;
import com.synezo.evc.igu.gef.site.editParts.SiteCanvasEditPart;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.gef.CompoundSnapToHelper;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.SelectionRequest;

public class ScrollableGroupEditPart extends GroupEditPart2 {

	protected ScrollPane scrollPane = null;

	/**
	 * Subclasses depend on this field: BackgroundGroupEditPart disposes it and
	 * TemplateScreenEditPart assigns it in its own createFigure.
	 */
	protected FormFigure figure;
	protected Figure contents;
	protected IndicatorFigure feedbackFigure;

	@Override
	protected IFigure createFigure() {

		figure = new FormFigure((GraphicalLook) getModel());

		scrollPane = new GroupScrollPane();

		// Scroll has no sense when the parent of the item isn't a Cell
		if (((ItemGroup) getGroupModel()).getParent() instanceof Cell) {
			scrollPane.setHorizontalScrollBarVisibility(getHorizontalScrollbarVisibility());
			scrollPane.setVerticalScrollBarVisibility(getVerticalScrollbarVisibility());
		} else {
			scrollPane.setHorizontalScrollBarVisibility(ScrollPane.NEVER);
			scrollPane.setVerticalScrollBarVisibility(ScrollPane.NEVER);
		}

		contents = new Figure();
		contents.setOpaque(false);
		contents.setLayoutManager(createLayout(getGroupModel()));
		// Child figures go into this contents figure (see getContentPane), not into the scroll
		// pane or the outer figure.
		scrollPane.setContents(contents);

		// Create the feedback figure
		feedbackFigure = new ResizeHandleFigure(this);

		figure.add(scrollPane);
		figure.add(feedbackFigure);

		return figure;
	}

	@Override
	public IFigure getContentPane() {
		return contents;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();

		// Scroll has no sense when the parent of the item isn't a Cell
		if (((ItemGroup) getGroupModel()).getParent() instanceof Cell) {
			scrollPane.setHorizontalScrollBarVisibility(getHorizontalScrollbarVisibility());
			scrollPane.setVerticalScrollBarVisibility(getVerticalScrollbarVisibility());

			// The cell border replaces the current one only outside the simulation viewer, and
			// only when the outer part of a CompositeBorder is not user-defined, so user-chosen
			// borders are kept. That outer border is cast to CustomBorder and so must be one.
			CellGroupBorder borderC = new CellGroupBorder(15, 1, ColorConstants.darkGray, 3);

			if (!isSimulationViewer()
					&& figure.getBorder() instanceof CompositeBorder
					&& ((CompositeBorder) figure.getBorder()).getOuterBorder() != null
					&& !((CustomBorder) ((CompositeBorder) figure.getBorder()).getOuterBorder()).isUserDefined())
				figure.setBorder(borderC);
		}

		// Listings and listing rows get their scrollbars reapplied whether or not the Cell branch
		// above ran.
		if (((this instanceof ListingEditPart) || (this instanceof ListingRowEditPart))) {
			if (scrollPane != null) {
				scrollPane.setHorizontalScrollBarVisibility(getHorizontalScrollbarVisibility());
				scrollPane.setVerticalScrollBarVisibility(getVerticalScrollbarVisibility());
			}
		}

		if (!(this instanceof ListingEditPart) && !(this instanceof ListingRowEditPart)) {
			// Every other group sets a GridData constraint on its parent figure that grabs extra
			// space in both directions; listings keep their own constraints.
			GridData gd = new GridData(4, 4, true, true);

			if (getFigure().getParent() != null) {
				getFigure().getParent().setConstraint(getFigure(), gd);
			}
		}

	}

	@Override
	protected void createEditPolicies() {
		// A FREE layout gets free positioning with snap feedback; any other layout type stacks its
		// children and also gets the item component policy.
		if (getGroupModel().getLayoutType().equals(LayoutType.FREE)) {
			// EditPolicy to give features to the children for float positioning
			installEditPolicy("LayoutEditPolicy", new LayoutContainerEditPolicy());

			installEditPolicy("Snap Feedback", new SnapFeedbackEditPolicy());
		} else {
			// EditPolicy to give features to the children for component stacking
			installEditPolicy("ComponentEditPolicy", new ItemComponentEditPolicy());
			installEditPolicy("LayoutEditPolicy", new StackLayoutEditPolicy());
		}

		// Selection feedback without dragging
		if (isSimulationViewer()) {
			NonResizableEditPolicy nre = new SimulationSelectionEditPolicy();
			nre.setDragAllowed(false);
			installEditPolicy("Selection Feedback", nre);
			installEditPolicy("Direct Event Role", new DirectEventEditPolicy());
		} else {
			NonResizableEditPolicy nre = new GroupSelectionEditPolicy();
			nre.setDragAllowed(false);
			installEditPolicy("Selection Feedback", nre);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Object getAdapter(Class key) {
		// Builds the snap helpers. The container helper is always added, so the list is never
		// empty here. Geometry and grid snapping are added only when the viewer property holds
		// Boolean true. One helper is returned alone; several are wrapped in a
		// CompoundSnapToHelper in that order.
		if (key == SnapToHelper.class) {
			List list = new ArrayList();
			list.add(new ContainerSnapToHelper(this));
			// Adding SnapToGeometry feature
			Boolean snapToGeometry = (Boolean) getViewer().getProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED);
			if (snapToGeometry != null && snapToGeometry.booleanValue())
				list.add(new SnapToGeometry(this));

			// Adding SnapToGrid feature
			Boolean snapToGrid = (Boolean) getViewer().getProperty(SnapToGrid.PROPERTY_GRID_ENABLED);
			if (snapToGrid != null && snapToGrid.booleanValue())
				list.add(new SnapToGrid(this));

			if (list.size() == 0)
				return null;
			if (list.size() == 1)
				return list.get(0);
			SnapToHelper helpers[] = new SnapToHelper[list.size()];
			for (int i = 0; i < list.size(); i++)
				helpers[i] = (SnapToHelper) list.get(i);
			return new CompoundSnapToHelper(helpers);
		}
		return super.getAdapter(key);
	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		// Here a layout change does a full refresh, children included, while a property change
		// only redoes the visuals.
		if (arg0.getPropertyName().equals("_layout")) {
			refresh();
		} else if (arg0.getPropertyName().equals("_property")) {
			refreshVisuals();
		} else
			super.propertyChange(arg0);
	}

	@Override
	public DragTracker getDragTracker(Request arg0) {

		// Don't select a main group; otherwise drag through the parent
		if (EditPartUtils.isSimulationRunning()) {

			if (getModel() instanceof ItemGroup && ((ItemGroup) getModel()).isMain()) {
				return null;
			} else
				return new ParentDragTracker(this);

		} else {

			// When editing, a main group uses MainGroupDragTracker. Alt, Ctrl or Shift, or an
			// enabled direct drag, use the default tracker. A null request on an unselected part,
			// or a last button of 1, get a LockedDragTracker. Any non-null request is cast to
			// SelectionRequest, so it must be one.
			if (getModel() instanceof ItemGroup && ((ItemGroup) getModel()).isMain()) {
				return new MainGroupDragTracker(this);
			} else if ((arg0 != null && (((SelectionRequest) arg0).isAltKeyPressed()
					|| ((SelectionRequest) arg0).isControlKeyPressed() || ((SelectionRequest) arg0).isShiftKeyPressed()))
					|| (ColorPalette.directDragEnabled && arg0 instanceof NavigationDragRequest && ((NavigationDragRequest) arg0)
							.isDirectDrag())) {
				return super.getDragTracker(arg0);

			} else if ((getSelected() == EditPart.SELECTED_NONE && arg0 == null)
					|| (arg0 != null && ((SelectionRequest) arg0).getLastButtonPressed() == 1)) {
				return new LockedDragTracker();
			} else {
				return super.getDragTracker(arg0);
			}
		}
	}

	@Override
	public boolean isSelectable() {
		// Only a main group whose parent is a Template but not a CustomComponent, shown directly
		// under the site canvas, is unselectable; every other case uses the inherited rule.
		boolean mainTemplate = false;

		// Condition for being the main group of a template
		if ((((ItemGroup) getGroupModel()).isMain())
				&& !(((ItemGroup) getGroupModel()).getParent() instanceof CustomComponent)
				&& (((ItemGroup) getGroupModel()).getParent() instanceof Template)) {
			mainTemplate = true;
		}

		boolean parentIsCanvas = (getParent() instanceof SiteCanvasEditPart);

		if (mainTemplate && parentIsCanvas) {
			return false;
		}

		return super.isSelectable();
	}

	@Override
	public FormFigure getContentFigure() {
		return figure;
	}

	@Override
	public IndicatorFigure getIndicator() {
		return feedbackFigure;
	}

	public int getHorizontalScrollbarVisibility() {
		// Precondition: the group's parent is a Cell, otherwise this cast fails; the Cell branches
		// in createFigure and refreshVisuals test for this first.
		Cell cell = (Cell) ((ItemGroup) getGroupModel()).getParent();
		return cell.getHorizontalScrollbarVisible();
	}

	public int getVerticalScrollbarVisibility() {
		Cell cell = (Cell) ((ItemGroup) getGroupModel()).getParent();
		return cell.getVerticalScrollbarVisible();
	}

	@Override
	protected int getDefaultSelectionLevel() {
		return EditPart.SELECTED_NONE;
	}

	@Override
	protected boolean isVisibleForModel() {
		// Hidden items are left out unless the global showHiddenItems switch is on; models that
		// are not IItem are always visible.
		if (getModel() instanceof IItem && ((IItem) getModel()).isHidden() && !ColorPalette.showHiddenItems) {
			return false;
		}

		return true;
	}

}
