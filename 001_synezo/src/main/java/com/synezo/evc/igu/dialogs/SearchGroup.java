/*
 * Holds a group name and a raw Vector of items.
 */
package com.synezo.evc.igu.dialogs;

import java.util.Vector;

/** A named group of search result items, shown as one tree of the SearchTreeComposite. */
public class SearchGroup {
	private final String name;
	private final Vector items = new Vector();

	public SearchGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The SearchResultItem entries of the group. */
	public Vector getItems() {
		// The group's own vector, not a copy, so callers add items to the group through it.
		return items;
	}
}
