/*
 * Supplies the flags, name and remove/restore behaviour of an item through default methods, all
 * writing into the one ItemState that itemState() returns. remove records the item's index in its
 * group before taking it out. restore puts the item back at that index when it still fits,
 * otherwise at the end.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItem;

/**
 * Item that keeps its hidden and locked flags, user widget name and place before remove() in an
 * {@link ItemState}; shared by items that cannot share a superclass (widgets and user groups).
 */
public interface IStatefulItem extends IItem {

	/** State of an item, copied with it. */
	final class ItemState {
		private boolean hidden;
		private boolean locked;
		private String info = "";
		/** Place the item had in its group when it was removed. */
		private int removedIndex = -1;

		/** A copy; one for a new item (a clone) forgets the place before remove(). */
		public ItemState copy(boolean newItem) {
			ItemState copy = new ItemState();
			copy.hidden = hidden;
			copy.locked = locked;
			copy.info = info;
			copy.removedIndex = newItem ? -1 : removedIndex;
			return copy;
		}
	}

	/**
	 * Must return the same object on every call, since the setters write into it.
	 */
	ItemState itemState();

	@Override
	default boolean isHidden() {
		return itemState().hidden;
	}

	@Override
	default void setHidden(boolean hidden) {
		itemState().hidden = hidden;
		firePropertyChange("visibleChanged", null, hidden);
	}

	@Override
	default boolean isLocked() {
		return itemState().locked;
	}

	@Override
	default void setLocked(boolean locked) {
		itemState().locked = locked;
		firePropertyChange("_property", null, locked);
	}

	@Override
	default boolean canGroup() {
		return true;
	}

	@Override
	default String getInfo() {
		return itemState().info;
	}

	@Override
	default void setInfo(String info) {
		itemState().info = info;
	}

	@Override
	default void remove() {
		remove(true);
	}

	/**
	 * @param notify whether the group tells its listeners
	 */
	@Override
	default void remove(boolean notify) {
		AbstractItemGroup group = getParentItemGroup();
		if (group != null) {
			// Recorded before the removal, while the item still has an index in the list.
			itemState().removedIndex = group.getIItemPosition(this);
			group.getIItems().remove(this);
			if (notify) {
				group.firePropertyChange("_layout", this, null);
			}
		}
	}

	@Override
	default void restore() {
		AbstractItemGroup group = getParentItemGroup();
		if (group != null && !group.getIItems().contains(this)) {
			int index = itemState().removedIndex;
			// E.g. an item removed at index 5 from a group that now holds 3 items goes back at 3,
			// the end; -1 also means the end. An item already in the group is not added twice.
			group.addIItem(this, index >= 0 && index <= group.getIItems().size() ? index : group.getIItems().size());
		}
	}
}
