/*
 * A component as the generator reads it. Its identifier gives its HTML id and widget file name
 * through Paths, and its type decides which of text, image and items are read.
 */
package com.synezo.prototyper.api.ui.component;

import com.synezo.prototyper.api.IElement;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.event.IEvent;

import java.util.List;

/**
 * A component placed on a canvas. Containers also implement {@link ILayout}.
 */
public interface IComponent extends IElement {

	/**
	 * @return an identifier unique in the prototype
	 */
	String getApiIdentifier();

	/**
	 * Selects the rendering, and decides whether getApiText means a value, a caption, a URL or
	 * HTML.
	 */
	ComponentType getApiComponentType();

	/**
	 * @return the style; for free layouts it holds LEFT, TOP, WIDTH and HEIGHT
	 */
	IStyle getApiStyle();

	/**
	 * @return the text, value, URL or HTML, as {@link ComponentType} says (may be null)
	 */
	String getApiText();

	/**
	 * @return the file name of the image in the prototype's images folder, null if none
	 */
	String getApiImage();

	/**
	 * @return the options of lists and combo boxes (never null)
	 */
	List<String> getApiItems();

	/**
	 * @return the events the component fires (never null)
	 */
	List<? extends IEvent> getApiEvents();
}
