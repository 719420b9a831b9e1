/*
 * Adds where a thread sits: the canvas, and optionally a component on it, which CommentAdaptor
 * turns into HTML ids.
 */
package com.synezo.prototyper.api.comment;

import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.IComponent;

/**
 * The first comment of a thread, placed on a canvas.
 */
public interface IRootComment extends IComment {

	ICanvas getApiCanvas();

	/**
	 * @return the component the comment is attached to, null for the canvas itself
	 */
	IComponent getApiComponent();
}
