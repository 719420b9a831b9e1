/*
 * Maps each style property to its CSS name and to the unit written after the model's value. WIDTH
 * with value 120 stands for "width: 120px", while COLOR's value is written as it is.
 */
package com.synezo.prototyper.api.ui;

/**
 * Style properties with their CSS name and unit. Sizes are given as whole pixels without unit;
 * colours as CSS colours. Properties without CSS name are read by the generator only.
 */
public enum StyleProperty {
	LEFT("left", "px"), TOP("top", "px"), WIDTH("width", "px"), HEIGHT("height", "px"),
	COLOR("color", ""), FONT_FAMILY("font-family", ""), FONT_SIZE("font-size", "px"),
	FONT_WEIGHT("font-weight", ""), FONT_STYLE("font-style", ""),
	TEXT_DECORATION("text-decoration", ""), TEXT_ALIGN("text-align", ""),
	BACKGROUND_COLOR("background-color", ""),
	/** An image file of the prototype's images folder. */
	BACKGROUND_IMAGE("background-image", ""),
	BACKGROUND_REPEAT("background-repeat", ""), BACKGROUND_POSITION("background-position", ""),
	BACKGROUND_ATTACHMENT("background-attachment", ""),
	/** The end colour of a gradient that starts with the background colour. */
	GRADIENT_COLOR(null, ""),
	/** An image file pre-rendered for browsers without gradients or rounded borders. */
	GENERATED_IMAGE(null, ""),
	BORDER_TOP_STYLE("border-top-style", ""), BORDER_RIGHT_STYLE("border-right-style", ""),
	BORDER_BOTTOM_STYLE("border-bottom-style", ""), BORDER_LEFT_STYLE("border-left-style", ""),
	BORDER_TOP_WIDTH("border-top-width", "px"), BORDER_RIGHT_WIDTH("border-right-width", "px"),
	BORDER_BOTTOM_WIDTH("border-bottom-width", "px"), BORDER_LEFT_WIDTH("border-left-width", "px"),
	BORDER_TOP_COLOR("border-top-color", ""), BORDER_RIGHT_COLOR("border-right-color", ""),
	BORDER_BOTTOM_COLOR("border-bottom-color", ""), BORDER_LEFT_COLOR("border-left-color", ""),
	BORDER_RADIUS("border-radius", "px"), BORDER_COLLAPSE("border-collapse", ""),
	PADDING_TOP("padding-top", "px"), PADDING_RIGHT("padding-right", "px"),
	PADDING_BOTTOM("padding-bottom", "px"), PADDING_LEFT("padding-left", "px"),
	/** Transparency in percent (0 = opaque). */
	OPACITY("opacity", ""), OPACITY_IE8("-ms-filter", ""), OPACITY_IE7("filter", "");

	private final String cssName;
	private final String unit;

	/**
	 * cssName may be null, but unit never is: every constant passes either "px" or "".
	 */
	StyleProperty(String cssName, String unit) {
		this.cssName = cssName;
		this.unit = unit;
	}

	/**
	 * @return the CSS property name, null if none
	 */
	public String getCssName() {
		// Test for null before writing a declaration; only GRADIENT_COLOR and GENERATED_IMAGE
		// return it.
		return cssName;
	}

	/**
	 * @return the unit appended to the model's value ("" if none)
	 */
	public String getUnit() {
		// BORDER_RADIUS with value 4 gives "4" + "px" = "4px"; a value with no unit, such as
		// "bold", is used unchanged.
		return unit;
	}
}
