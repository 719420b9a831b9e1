/*
 * Holds copies of the item and uuid lists it is given, so later changes to the caller's lists do
 * not reach the clipboard. The getters return the internal lists themselves, and clear empties
 * both.
 */
package com.synezo.evc.igu.main.editor.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * What the editor's clipboard holds: the copied items and the uuids reserved for their copies.
 */
public class ClipboardContent {

	protected final List items = new ArrayList();
	protected final List<String> itemUuids = new ArrayList<String>();

	public ClipboardContent(List items, List<String> itemUuids) {
		// A null items list throws NullPointerException here, while a null uuid list just leaves
		// the uuids empty.
		this.items.addAll(items);
		if (itemUuids != null) {
			this.itemUuids.addAll(itemUuids);
		}
	}

	public List getItems() {
		return items;
	}

	public List<String> getItemUuids() {
		return itemUuids;
	}

	/** Empties the clipboard, so its items paste only once. */
	public void clear() {
		items.clear();
		itemUuids.clear();
	}
}
