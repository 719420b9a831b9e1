/*
 * Read-only view of a container that lets callers place its children: the placement mode, two
 * alignments, and the children listed from the one drawn first to the one drawn last.
 */
package com.synezo.prototyper.api.ui.component;

import java.util.List;

/**
 * A canvas or container component that lays out child components.
 */
public interface ILayout {

	LayoutType getApiLayoutType();

	/**
	 * @return the vertical alignment (read for vertical and horizontal layouts)
	 */
	Alignment getApiVerticalAlignment();

	/**
	 * @return the horizontal alignment (read for vertical and horizontal layouts)
	 */
	Alignment getApiHorizontalAlignment();

	/**
	 * @return the children, back to front (never null)
	 */
	List<? extends IComponent> getApiComponents();
}
