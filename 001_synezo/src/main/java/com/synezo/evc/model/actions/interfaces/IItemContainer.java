/*
 * Interface for elements that hold items of an item group and fire property changes. Items can be
 * added at the end, after another item or at an index.
 */
package com.synezo.evc.model.actions.interfaces;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.util.List;

/**
 * Element holding items in an item group.
 */
public interface IItemContainer extends IPropertyChangeFirer {

	/** The group the items are kept in. */
	AbstractItemGroup itemGroup();

	List<IItem> getIItems();

	void addIItem(IItem item);

	/** Adds the item after the given one (at the end when it is null or not here). */
	void addIItem(IItem item, IItem previousItem);

	void addIItem(IItem item, int index);

	void removeIItem(IItem item);

	/** Removes the item; the group announces the change only when notify is set. */
	default void removeIItem(IItem item, boolean notify) {
		if (notify) {
			removeIItem(item);
		} else {
			// Without notify, the item is taken straight out of the group's own list, so the
			// implementation's removeIItem never runs. With notify, removeIItem does all the work.
			itemGroup().getIItems().remove(item);
		}
	}
}
