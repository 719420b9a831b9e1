/*
 * Holds a container's items, knowing both the container it belongs to and the container items are
 * added through. Canvas and parent group questions are answered through the parent container; with
 * no parent they give null.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.lookAndFeel.LnFCanvas;

/**
 * The item group of an item container (a canvas, a cell, a tab...).
 */
public class ItemGroup extends AbstractItemGroup {

	private ItemContainer parent;

	/** Container items are added through; the parent unless set (a tab's group uses its box). */
	private IItemContainer containerParent;

	public ItemGroup(ItemContainer parent) {
		this.parent = parent;
		this.containerParent = parent;
		// The group of a canvas draws the canvas background
		if (parent instanceof AbstractCanvas) {
			lookNFeel = new LnFCanvas();
		}
	}

	/**
	 * A copy of this group (and its items) for the given container.
	 */
	ItemGroup copyFor(ItemContainer container) {
		ItemGroup copy = (ItemGroup) copyModel();
		copy.parent = container;
		// A group still pointing at its own parent follows the new container; one routed elsewhere
		// (a tab's box) keeps that target, which ItemTabGroup.copyFor then replaces.
		copy.containerParent = containerParent == parent ? container : containerParent;
		return copy;
	}

	public ItemContainer getParent() {
		return parent;
	}

	@Override
	public IItemContainer getContainerParent() {
		return containerParent;
	}

	public void setContainerParent(IItemContainer containerParent) {
		this.containerParent = containerParent;
	}

	/** True for the group of a canvas. */
	public boolean isMain() {
		return parent instanceof AbstractCanvas;
	}

	public Cell getCell() {
		return parent instanceof Cell ? (Cell) parent : null;
	}

	@Override
	public AbstractCanvas getCanvasObject() {
		return parent == null ? null : parent.getCanvasObject();
	}

	@Override
	public AbstractItemGroup getParentItemGroup() {
		return parent == null ? null : parent.getParentItemGroup();
	}
}
