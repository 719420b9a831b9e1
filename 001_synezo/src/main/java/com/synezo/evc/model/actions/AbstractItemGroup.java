/*
 * Keeps an ordered list of items whose index is the drawing order, with the layout settings stored
 * in a LayoutStyle inside the group's look and feel. Every change to the list or to the layout
 * fires "_layout" so views lay themselves out again. The getters fall back to FREE layout and
 * alignment 0 while no LayoutStyle exists, and the setters create one on first use. The list
 * methods walk nested groups recursively, and the API methods translate the stored layout and
 * alignment codes into the prototyper API's types.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.prototyper.api.ui.component.Alignment;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of items; the first item is drawn at the back. The layout style of its look and
 * feel tells how the items are placed.
 */
public abstract class AbstractItemGroup extends GraphicalLook implements IItemContainer, IItemGroupAdapter, ILayout {

	protected List<IItem> iItems = new ArrayList<IItem>();

	@Override
	protected AbstractModel copyModel() {
		AbstractItemGroup copy = (AbstractItemGroup) super.copyModel();
		// The copy gets its own list of clones made with the copy as their parent, so adding to or
		// removing from one group never changes the other.
		copy.iItems = new ArrayList<IItem>();
		for (IItem item : iItems) {
			copy.iItems.add(item.getClone(copy));
		}
		return copy;
	}

	@Override
	public AbstractItemGroup itemGroup() {
		return this;
	}

	@Override
	public List<IItem> getIItems() {
		return iItems;
	}

	public void setIItems(List<IItem> iItems) {
		// The given list is kept as it is, not copied, and every item in it is pointed at this
		// group as its parent.
		this.iItems = iItems;
		for (IItem item : iItems) {
			item.setParentItemGroup(this);
		}
		firePropertyChange("_layout", null, null);
	}

	public int getIItemPosition(IItem item) {
		return iItems.indexOf(item);
	}

	@Override
	public void addIItem(IItem item) {
		addIItem(item, iItems.size());
	}

	@Override
	public void addIItem(IItem item, IItem previousItem) {
		// A previous item that is not in the group gives -1, so the item goes at the end. Example:
		// in [a, b, c] with previous b, the index is 1 and the item is inserted at 2.
		int index = iItems.indexOf(previousItem);
		addIItem(item, index < 0 ? iItems.size() : index + 1);
	}

	@Override
	public void addIItem(IItem item, int index) {
		iItems.add(index, item);
		item.setParentItemGroup(this);
		firePropertyChange("_layout", null, item);
	}

	@Override
	public void removeIItem(IItem item) {
		// Removing an item that is not in the group changes nothing and fires no event.
		if (iItems.remove(item)) {
			firePropertyChange("_layout", item, null);
		}
	}

	public void moveIItemToIndex(int index, IItem item) {
		if (iItems.remove(item)) {
			// The index is clamped after the removal, to 0 through the new size. Example: bringing
			// b forward in [a, b, c] targets 2; removal leaves [a, c], and b goes in at 2, giving
			// [a, c, b]. An item that is not in the group is left alone.
			iItems.add(Math.max(0, Math.min(index, iItems.size())), item);
			firePropertyChange("_layout", null, item);
		}
	}

	public void bringIItemForward(IItem item) {
		moveIItemToIndex(iItems.indexOf(item) + 1, item);
	}

	public void bringIItemToFront(IItem item) {
		moveIItemToIndex(iItems.size(), item);
	}

	public void sendIItemBackward(IItem item) {
		moveIItemToIndex(iItems.indexOf(item) - 1, item);
	}

	public void sendIItemToBack(IItem item) {
		moveIItemToIndex(0, item);
	}

	public LayoutType getLayoutType() {
		LayoutStyle style = lookNFeel.getLayoutStyle();
		return style == null ? LayoutType.FREE : style.getLayoutType();
	}

	public void setLayoutType(LayoutType layoutType) {
		layoutStyle().setLayoutType(layoutType);
		firePropertyChange("_layout", null, layoutType);
	}

	public int getHorizontalAlignment() {
		LayoutStyle style = lookNFeel.getLayoutStyle();
		return style == null ? 0 : style.getHAlignment();
	}

	public void setHorizontalAlignment(int alignment) {
		layoutStyle().setHAlignment(alignment);
		firePropertyChange("_layout", null, null);
	}

	public int getVerticalAlignment() {
		LayoutStyle style = lookNFeel.getLayoutStyle();
		return style == null ? 0 : style.getVAlignment();
	}

	public void setVerticalAlignment(int alignment) {
		layoutStyle().setVAlignment(alignment);
		firePropertyChange("_layout", null, null);
	}

	private LayoutStyle layoutStyle() {
		// Only the setters create the style; the getters leave a look without one untouched.
		if (lookNFeel.getLayoutStyle() == null) {
			lookNFeel.add(new LayoutStyle());
		}
		return lookNFeel.getLayoutStyle();
	}

	@Override
	public List<IItem> getIItemList() {
		List<IItem> result = new ArrayList<IItem>();
		for (IItem item : iItems) {
			result.add(item);
			// A nested group's items follow the group right away, depth first, so the result keeps
			// drawing order with each group before its contents.
			if (item instanceof IItemGroupAdapter) {
				result.addAll(((IItemGroupAdapter) item).getIItemList());
			}
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList() {
		return getGraphicalLookList(false);
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (IItem item : iItems) {
			if (item instanceof GraphicalLook) {
				result.add((GraphicalLook) item);
			}
			if (item instanceof IItemGroupAdapter) {
				result.addAll(((IItemGroupAdapter) item).getGraphicalLookList(groups));
			}
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getSimulationGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (IItem item : iItems) {
			if (item instanceof GraphicalLook) {
				result.add((GraphicalLook) item);
			}
			if (item instanceof IItemGroupAdapter) {
				result.addAll(((IItemGroupAdapter) item).getSimulationGraphicalLookList(groups));
			}
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getIdentifiedModelList(boolean groups) {
		return getGraphicalLookList(groups);
	}

	@Override
	public com.synezo.prototyper.api.ui.component.LayoutType getApiLayoutType() {
		// Requires the API LayoutType to have a constant with the same name as every stored
		// LayoutType; otherwise valueOf throws IllegalArgumentException.
		return com.synezo.prototyper.api.ui.component.LayoutType.valueOf(getLayoutType().name());
	}

	/** Alignment 2 is the middle, 3 the bottom, any other the top. */
	@Override
	public Alignment getApiVerticalAlignment() {
		int alignment = getVerticalAlignment();
		return alignment == 2 ? Alignment.MIDDLE : alignment == 3 ? Alignment.BOTTOM : Alignment.TOP;
	}

	/** Alignment 2 is the center, 3 the right, any other the left. */
	@Override
	public Alignment getApiHorizontalAlignment() {
		int alignment = getHorizontalAlignment();
		return alignment == 2 ? Alignment.CENTER : alignment == 3 ? Alignment.RIGHT : Alignment.LEFT;
	}

	@Override
	public List<GraphicalLook> getApiComponents() {
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (IItem item : iItems) {
			// Every item must be a GraphicalLook, or this cast throws ClassCastException.
			result.add((GraphicalLook) item);
		}
		return result;
	}
}
