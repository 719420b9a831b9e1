/*
 * Holds one search result entry: its text, image, the object it stands for, and an optional vector
 * of children.
 */
package com.synezo.evc.igu.dialogs;

import java.util.Vector;

import org.eclipse.swt.graphics.Image;

/** One entry of a search group: text, image, the object it stands for and its child entries. */
public class SearchResultItem {
	private final String text;
	private final Image image;
	private final Object data;
	/**
	 * Not final and not set by the constructor, so it starts null.
	 */
	private Vector children;

	public SearchResultItem(String text, Image image, Object data) {
		this.text = text;
		this.image = image;
		this.data = data;
	}

	public String getText() {
		return text;
	}

	public Image getImage() {
		return image;
	}

	public Object getData() {
		return data;
	}

	/** Child entries, or null when the entry has none. */
	public Vector getChildren() {
		return children;
	}
}
