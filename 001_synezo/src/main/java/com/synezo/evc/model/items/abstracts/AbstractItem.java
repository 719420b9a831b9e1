package com.synezo.evc.model.items.abstracts;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Graphical element placed in an item group.
 */
public abstract class AbstractItem extends GraphicalLook implements IItem {

	private boolean hidden;

	private boolean locked;

	private String info = "";

	/** Place the item had in its group when it was removed. */
	private int removedIndex = -1;

	public AbstractItem(AbstractItemGroup parentItemGroup) {
		this.parentItemGroup = parentItemGroup;
	}

	@Override
	public IItem getClone(AbstractItemGroup parentItemGroup) {
		AbstractItem copy = (AbstractItem) copyModel();
		copy.parentItemGroup = parentItemGroup;
		copy.removedIndex = -1;
		return copy;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		firePropertyChange("visibleChanged", null, hidden);
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
		firePropertyChange("_property", null, locked);
	}

	@Override
	public boolean canGroup() {
		return true;
	}

	@Override
	public String getInfo() {
		return info;
	}

	@Override
	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public void remove() {
		remove(true);
	}

	/**
	 * @param notify whether the group tells its listeners
	 */
	@Override
	public void remove(boolean notify) {
		if (parentItemGroup != null) {
			removedIndex = parentItemGroup.getIItemPosition(this);
			parentItemGroup.getIItems().remove(this);
			if (notify) {
				parentItemGroup.firePropertyChange("_layout", this, null);
			}
		}
	}

	@Override
	public void restore() {
		if (parentItemGroup != null && !parentItemGroup.getIItems().contains(this)) {
			if (removedIndex >= 0 && removedIndex <= parentItemGroup.getIItems().size()) {
				parentItemGroup.addIItem(this, removedIndex);
			} else {
				parentItemGroup.addIItem(this);
			}
		}
	}
}
