/*
 * Contract for anything placed in a canvas item group. An item knows its group and its container,
 * and can be cloned into another group. Removal can be undone, since remove records the item's
 * place for restore, and remove(boolean) lets the caller choose whether to notify.
 */
package com.synezo.evc.model.actions.interfaces;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

/**
 * Element placed in an item group of a canvas.
 */
public interface IItem extends IPropertyChangeFirer {

	String getUuid();

	AbstractItemGroup getParentItemGroup();

	void setParentItemGroup(AbstractItemGroup parentItemGroup);

	IItemContainer getContainerParent();

	/** A copy of this item (with new ids) for the given group. */
	IItem getClone(AbstractItemGroup parentItemGroup);

	boolean isHidden();

	void setHidden(boolean hidden);

	boolean isLocked();

	void setLocked(boolean locked);

	boolean canGroup();

	/** Name of the user widget the item was made from, "" otherwise. */
	String getInfo();

	void setInfo(String info);

	/** Takes the item out of its group, remembering its place for restore(). */
	void remove();

	void remove(boolean notify);

	void restore();
}
