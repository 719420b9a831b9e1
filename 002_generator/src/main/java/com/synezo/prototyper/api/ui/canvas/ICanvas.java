/*
 * A screen or template that is both an element and a layout; its identifier names its page and
 * HTML id through Paths.getCanvasName.
 */
package com.synezo.prototyper.api.ui.canvas;

import com.synezo.prototyper.api.IElement;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.component.ILayout;

/**
 * A screen or template, laying out its components.
 */
public interface ICanvas extends IElement, ILayout {

	/**
	 * @return an identifier unique in the prototype
	 */
	String getApiIdentifier();

	IStyle getApiStyle();

	/**
	 * @return the template this canvas is built on, null if none
	 */
	ICanvas getApiTemplate();
}
