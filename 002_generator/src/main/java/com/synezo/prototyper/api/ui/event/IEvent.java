/*
 * An event of a component, read as its EventType plus an optional target canvas for navigation.
 */
package com.synezo.prototyper.api.ui.event;

import com.synezo.prototyper.api.ui.canvas.ICanvas;

/**
 * An event of a component and the canvas its actions navigate to.
 */
public interface IEvent {

	EventType getApiType();

	/**
	 * @return the canvas a navigation action of this event opens, null if none
	 */
	ICanvas getApiTargetCanvas();
}
