/*
 * Holds one clipboard copy together with the state of its pastes: the items, the uuids they still
 * reserve, the related uuids, the target container and how many pastes went into it. Every
 * construction replaces the static instance, so getInstance returns the copy made last. Changing
 * the target resets the paste count, and isPasteInPlace reads both the count and the items'
 * parents to choose between keeping coordinates and shifting.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipboard content of a copy with the state of its pastes: how often it was pasted, where the
 * current paste goes, and the uuids of items it refers to. The last one created is the current
 * one.
 */
public class EditorActions extends ClipboardContent {

	/**
	 * Starts as an empty copy so getInstance never returns null before the first real copy; the
	 * constructor then overwrites it.
	 */
	private static EditorActions instance = new EditorActions(new ArrayList(), null, null);

	/**
	 * Filled with a copy of the constructor's list, so later changes to the caller's list do not
	 * reach it; a null argument leaves it empty.
	 */
	private final List<String> relatedUuids = new ArrayList<String>();
	private IItemContainer targetContainer;
	private int pasteCount;

	public EditorActions(List items, List<String> itemUuids, List<String> relatedUuids) {
		super(items, itemUuids);
		if (relatedUuids != null) {
			this.relatedUuids.addAll(relatedUuids);
		}
		instance = this;
	}

	public static EditorActions getInstance() {
		return instance;
	}

	public List getModels() {
		return getItems();
	}

	public List<String> getRelatedUuids() {
		return relatedUuids;
	}

	public int getPasteCount() {
		return pasteCount;
	}

	/**
	 * After an increment, isPasteInPlace reports false until setTargetContainer receives a
	 * different container.
	 */
	public void incrementPasteCount() {
		pasteCount++;
	}

	/** The uuid is used by a pasted copy and no longer reserved. */
	public void releaseUuid(String uuid) {
		// itemUuids is inherited; removing a uuid that is not in the list changes nothing.
		itemUuids.remove(uuid);
	}

	public void setTargetContainer(IItemContainer targetContainer) {
		// Compared by identity: setting the same container again keeps the count, while any other
		// container, or null, resets it to zero.
		if (targetContainer != this.targetContainer) {
			pasteCount = 0;
		}
		this.targetContainer = targetContainer;
	}

	/**
	 * The first paste into a container other than the copied items' own keeps their coordinates;
	 * pastes next to the originals, and repeated ones, are shifted.
	 */
	public boolean isPasteInPlace() {
		// Example: for items copied from container A, a first paste into B returns true; a paste
		// into A, or a second paste into B after incrementPasteCount, returns false.
		if (targetContainer == null || pasteCount > 0) {
			return false;
		}
		// Only IItem entries are tested, so other objects in the list never prevent an in-place
		// paste.
		for (Object item : items) {
			if (item instanceof IItem && ((IItem) item).getContainerParent() == targetContainer) {
				return false;
			}
		}
		return true;
	}

	public boolean keepsOriginalPosition() {
		return isPasteInPlace();
	}
}
