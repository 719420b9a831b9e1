package com.synezo.prototyper.api.ui;

import java.util.Map;

/**
 * The look of a canvas or component as CSS-like properties.
 */
public interface IStyle {

	/**
	 * @return the value, null when not set
	 */
	String getProperty(StyleProperty property);

	/**
	 * @return the value as a number, 0 when not set
	 */
	Integer getPropertyAsInteger(StyleProperty property);

	/**
	 * @return the live map of the set properties
	 */
	Map<StyleProperty, String> getProperties();
}
