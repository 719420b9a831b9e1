package com.synezo.prototyper.api.ui.component;

/**
 * The kinds of component the generator renders. The text, image and items of
 * {@link IComponent} are read as each kind needs.
 */
public enum ComponentType {
	/** Text (getApiText) on a styled box. */
	BUTTON, LABEL,
	/** HTML text (getApiText). */
	RICH_TEXT,
	/** getApiImage. */
	IMAGE,
	/** Value in getApiText. */
	TEXT_FIELD, TEXT_AREA,
	/** Caption in getApiText. */
	CHECK_BOX, RADIO_BUTTON,
	/** Options in getApiItems. */
	COMBO_BOX, LIST,
	/** Boxes and lines drawn by their style only. */
	SHAPE, ELLIPSE,
	/** A web page whose URL is getApiText. */
	BROWSER,
	/** A web page whose HTML is getApiText. */
	HTML,
	/** A component that is also an {@link ILayout}. */
	CONTAINER,
	/** A menu of items (named by getApiName, icon in getApiImage) that may hold items. */
	MENU, MENU_ITEM,
	/** A navigation tree of nodes (named by getApiName) that may hold nodes. */
	TREE, TREE_NODE,
	/** A header row and a data row of cells, the data row shown once per record. */
	DATA_LIST,
	/** An {@link ILayout} whose components are its panels, one shown at a time. */
	TABBED_BOX
}
