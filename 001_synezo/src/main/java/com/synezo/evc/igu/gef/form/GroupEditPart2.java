/*
 * Base edit part for an item group whose model children are the group's items, filtered one way
 * for simulation viewers and another for the editor. The content pane's layout follows the group's
 * layout type: an XYLayout for free placement, or a RowFlowLayout for a row or column with the
 * group's alignments. refreshVisuals remembers the last type and swaps the layout only when the
 * type changes, then refreshes the children. A model selection of a group that is never selected
 * itself is handed to the parent part.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.RowFlowLayout;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Part of an item group: its children are the group's items, laid out freely or stacked in a row
 * or a column as the group's layout type says.
 */
public abstract class GroupEditPart2 extends ContainerEditPart2 {

	/**
	 * The layout type last applied; it is null until the first refreshVisuals, so that first call
	 * never replaces the layout.
	 */
	private LayoutType currentLayout;

	public ItemGroup getGroupModel() {
		return (ItemGroup) getModel();
	}

	/** Free groups place items by their bounds; rows and columns use the group's alignments. */
	protected AbstractLayout createLayout(AbstractItemGroup group) {
		LayoutType type = group.getLayoutType();
		if (type == LayoutType.FREE) {
			return new XYLayout();
		}
		RowFlowLayout layout = new RowFlowLayout(type == LayoutType.HORIZONTAL);
		// The major axis runs along the row; e.g. a horizontal group with horizontal alignment 2
		// and vertical alignment 3 gets a centered major and a right/bottom minor alignment.
		int major = type == LayoutType.HORIZONTAL ? group.getHorizontalAlignment() : group.getVerticalAlignment();
		int minor = type == LayoutType.HORIZONTAL ? group.getVerticalAlignment() : group.getHorizontalAlignment();
		layout.setMajorAlignment(toFlowAlignment(major));
		layout.setMinorAlignment(toFlowAlignment(minor));
		// Zero spacing packs the items with no gaps between them.
		layout.setMajorSpacing(0);
		layout.setMinorSpacing(0);
		return layout;
	}

	/** 2 centers, 3 goes right or bottom, anything else left or top. */
	private static int toFlowAlignment(int alignment) {
		return alignment == 2 ? FlowLayout.ALIGN_CENTER : alignment == 3 ? FlowLayout.ALIGN_RIGHTBOTTOM : FlowLayout.ALIGN_LEFTTOP;
	}

	/**
	 * The group's items. A simulation shows the visible ones and those events can show; the editor
	 * leaves out what the viewer's filter rejects and hidden items unless they are shown.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List result = new ArrayList();
		for (Object obj : EditPartUtils.getChildItems((AbstractModel) getModel())) {
			if (isSimulationViewer()) {
				// In simulation an item is kept if it is shown, or if its look can be shown by
				// events.
				if (EditPartUtils.isShownInSimulation((IItem) obj) || EditPartUtils.isLookShownInSimulation((GraphicalLook) obj)) {
					result.add(obj);
				}
			} else if (!(obj instanceof GraphicalLook && getViewer() instanceof EditorViewer
					&& !((EditorViewer) getViewer()).getItemFilter().accepts((GraphicalLook) obj))
					&& !(((IItem) obj).isHidden() && !ColorPalette.showHiddenItems)) {
				// Reached in the editor only when the viewer's item filter accepts the look, and
				// the item is either not hidden or hidden items are shown through ColorPalette.
				result.add(obj);
			}
		}
		return result;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		if (!isSimulationViewer()) {
			// Only the editor hides the figure by the model's visibility; in simulation visibility
			// is left as it is.
			getFigure().setVisible(isVisibleForModel());
		}
		// A new layout drops the children's constraints, so it is made only when the type changes.
		AbstractItemGroup group = (AbstractItemGroup) getModel();
		IFigure pane = getContentPane();
		// This needs a pane and a previous type; on the first refresh only the type is recorded.
		if (pane != null && currentLayout != null && currentLayout != group.getLayoutType()) {
			pane.setLayoutManager(createLayout(group));
			// Each child is refreshed so it sets its constraint again on the new layout.
			for (Object child : getChildren()) {
				((EditPart) child).refresh();
			}
		}
		currentLayout = group.getLayoutType();
	}

	public void setFigureBounds(EVCPoint position, EVCDimension size) {
		setBounds(position, size);
	}

	/** Selection level the group takes when it is selected from the model. */
	protected int getDefaultSelectionLevel() {
		// Subclasses returning SELECTED_NONE make propertyChange pass model selections on to the
		// parent.
		return EditPart.SELECTED_PRIMARY;
	}

	/** A group that is never selected itself passes a model selection to its parent. */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("selectItem".equals(evt.getPropertyName()) && getDefaultSelectionLevel() == EditPart.SELECTED_NONE
				&& getParent() instanceof GraphicalEditPart && getViewer() != null) {
			getViewer().select(getParent());
		} else {
			super.propertyChange(evt);
		}
	}
}
