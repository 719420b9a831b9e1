/*
 * Gives a graphical element its own ItemGroup and forwards item handling, item lists and the API
 * layout to it. Each container owns its group: copyModel gives a copy a group made for it by
 * copyFor, so the copy's items are not shared with the original. The lists of graphical looks put
 * the group itself first when groups are asked for.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.prototyper.api.ui.component.Alignment;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.prototyper.api.ui.component.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphical element that holds items in its own item group.
 */
public class ItemContainer extends GraphicalLook implements IItemContainer, IItemGroupAdapter, ILayout {

	/**
	 * Protected so subclasses such as tab containers can set where items are added.
	 */
	protected ItemGroup itemGroup = new ItemGroup(this);

	/** Scrollbar policy of each direction (0 never shown). */
	private int horizontalScrollbarVisible;

	private int verticalScrollbarVisible;

	@Override
	protected AbstractModel copyModel() {
		ItemContainer copy = (ItemContainer) super.copyModel();
		// Replaces the group the copy got, so the copy's group has the copy as its parent.
		copy.itemGroup = itemGroup.copyFor(copy);
		return copy;
	}

	public ItemGroup getItemGroup() {
		return itemGroup;
	}

	@Override
	public AbstractItemGroup itemGroup() {
		return itemGroup;
	}

	@Override
	public List<IItem> getIItems() {
		return itemGroup.getIItems();
	}

	@Override
	public void addIItem(IItem item) {
		itemGroup.addIItem(item);
	}

	@Override
	public void addIItem(IItem item, IItem previousItem) {
		itemGroup.addIItem(item, previousItem);
	}

	@Override
	public void addIItem(IItem item, int index) {
		itemGroup.addIItem(item, index);
	}

	@Override
	public void removeIItem(IItem item) {
		itemGroup.removeIItem(item);
	}

	public int getHorizontalScrollbarVisible() {
		return horizontalScrollbarVisible;
	}

	public void setHorizontalScrollbarVisibility(int horizontalScrollbarVisible) {
		this.horizontalScrollbarVisible = horizontalScrollbarVisible;
		firePropertyChange("_layout", null, null);
	}

	public int getVerticalScrollbarVisible() {
		return verticalScrollbarVisible;
	}

	public void setVerticalScrollbarVisibility(int verticalScrollbarVisible) {
		this.verticalScrollbarVisible = verticalScrollbarVisible;
		firePropertyChange("_layout", null, null);
	}

	@Override
	public List<IItem> getIItemList() {
		return itemGroup.getIItemList();
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList() {
		return getGraphicalLookList(false);
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = itemGroup.getGraphicalLookList(groups);
		if (groups) {
			// Inserted at the front; e.g. items a and b with groups give [group, a, b]. This needs
			// the group to return a list that can be changed.
			result.add(0, itemGroup);
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getSimulationGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = itemGroup.getSimulationGraphicalLookList(groups);
		if (groups) {
			// Same rule as for the edit-time list, applied to the list used in simulation.
			result.add(0, itemGroup);
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getIdentifiedModelList(boolean groups) {
		// Identified models are the graphical looks, the group included when asked.
		return getGraphicalLookList(groups);
	}

	/** The layout of the container is that of its item group. */
	@Override
	public LayoutType getApiLayoutType() {
		// Alignments and components below come from the group in the same way.
		return itemGroup.getApiLayoutType();
	}

	@Override
	public Alignment getApiVerticalAlignment() {
		return itemGroup.getApiVerticalAlignment();
	}

	@Override
	public Alignment getApiHorizontalAlignment() {
		return itemGroup.getApiHorizontalAlignment();
	}

	@Override
	public List<GraphicalLook> getApiComponents() {
		return itemGroup.getApiComponents();
	}
}
