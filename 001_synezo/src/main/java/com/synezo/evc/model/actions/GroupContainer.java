/*
 * Groups items chosen by the user, keeping their positions relative to the group's own position.
 * calculateGroupSize measures the box around the items. recalculateGroupBounds moves that box's
 * corner to the group's origin while keeping each item where it was on the canvas. Hidden, locked
 * and removal state live in an ItemState that copies carry along.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * Items grouped by the user: they move together, and their positions are relative to the group.
 */
public class GroupContainer extends AbstractItemGroup implements IStatefulItem {

	private ItemState state = new ItemState();

	public GroupContainer(AbstractItemGroup parentItemGroup) {
		this.parentItemGroup = parentItemGroup;
	}

	/**
	 * Size of the box around the items, e.g. items at (10,20) 30x40 and (50,0) 10x10 give 50x60.
	 */
	public static EVCDimension calculateGroupSize(List<IItem> items) {
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		for (IItem item : items) {
			if (item instanceof GraphicalLook) {
				EVCPoint p = ((GraphicalLook) item).getPosition();
				EVCDimension d = ((GraphicalLook) item).getSize();
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x + d.width);
				maxY = Math.max(maxY, p.y + d.height);
			}
		}
		// Items that are not graphical are skipped; with none, min stays above max and the size is
		// empty.
		return minX > maxX ? new EVCDimension() : new EVCDimension(maxX - minX, maxY - minY);
	}

	/**
	 * Moves the group to the top left corner of its items (keeping them in place on the canvas)
	 * and fits its size to them.
	 */
	public void recalculateGroupBounds() {
		if (iItems.isEmpty()) {
			return;
		}
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		for (IItem item : iItems) {
			if (item instanceof GraphicalLook) {
				minX = Math.min(minX, ((GraphicalLook) item).getPosition().x);
				minY = Math.min(minY, ((GraphicalLook) item).getPosition().y);
			}
		}
		// Skipped when there is no graphical item or the items already touch the origin. Example:
		// a group at (100,100) with items at (10,20) and (50,0) gives a minimum of (10,0); the
		// items move to (0,20) and (40,0) and the group to (110,100), so nothing moves on screen.
		if (minX != Integer.MAX_VALUE && (minX != 0 || minY != 0)) {
			for (IItem item : iItems) {
				if (item instanceof GraphicalLook) {
					EVCPoint p = ((GraphicalLook) item).getPosition();
					((GraphicalLook) item).setPosition(p.x - minX, p.y - minY);
				}
			}
			setPosition(getPosition().x + minX, getPosition().y + minY);
		}
		setSize(calculateGroupSize(iItems));
		firePropertyChange("sizeChanged", null, getSize());
	}

	@Override
	protected AbstractModel copyModel() {
		GroupContainer copy = (GroupContainer) super.copyModel();
		copy.state = state.copy(false);
		return copy;
	}

	@Override
	public IItem getClone(AbstractItemGroup parentItemGroup) {
		GroupContainer copy = (GroupContainer) copyModel();
		copy.parentItemGroup = parentItemGroup;
		// copyModel already copied the state with the removal place kept; a clone is a new item,
		// so it gets a copy that forgets it.
		copy.state = state.copy(true);
		return copy;
	}

	@Override
	public ItemState itemState() {
		return state;
	}
}
