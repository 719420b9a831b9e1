/*
 * Turns one style into a CssRule. Every property that has a CSS name and a value is copied with
 * its unit, except the special ones; the set methods write those afterwards. The protected hooks
 * are where a browser-specific subclass changes the output; here adapt and setTable write nothing,
 * and isBorderVisible is only a helper for such overrides.
 */
package com.synezo.generator.context.css;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.StyleProperty;
import com.synezo.prototyper.api.ui.component.IComponent;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds the CSS rule of a canvas or component from its style.
 */
public class CssControllerUtils {

	/** Properties written by the set methods instead of being copied. */
	private static final Set<StyleProperty> SPECIAL = EnumSet.of(StyleProperty.BACKGROUND_IMAGE,
			StyleProperty.BORDER_RADIUS, StyleProperty.OPACITY, StyleProperty.OPACITY_IE8, StyleProperty.OPACITY_IE7);

	/** True for rules of components without events. */
	protected final Boolean isNoEventRule;
	/** Prefix of image references: style sheets sit in the HTML folder, below the pages. */
	protected final String imagePathPrefix;

	/**
	 * @param isNoEventRule True if for non interactive components
	 * @param applicationContext Application context for this application
	 */
	protected CssControllerUtils(Boolean isNoEventRule, ApplicationContext applicationContext) {
		this.isNoEventRule = isNoEventRule;
		// For example, base "site/" gives "../site/", one folder up from the HTML folder where the
		// sheets are written.
		this.imagePathPrefix = "../" + applicationContext.getPaths().base;
	}

	/**
	 * @param component the component styled, null for a canvas
	 */
	protected CssRule getRule(String selector, IStyle style, IComponent component) {
		CssRule rule = new CssRule(selector);
		// CssRule keeps first-insertion order, so declarations appear in the order the style's map
		// yields them.
		for (Map.Entry<StyleProperty, String> entry : style.getProperties().entrySet()) {
			StyleProperty property = entry.getKey();
			// Properties without a CSS name are skipped and null values are dropped rather than
			// written as "null"; a value 100 whose unit is "px" becomes "100px".
			if (property.getCssName() != null && !SPECIAL.contains(property) && entry.getValue() != null) {
				rule.add(property, entry.getValue() + property.getUnit());
			}
		}
		// Special properties come last: background image or gradient, the clamped radius
		// (components only), then opacity and the table hook.
		setBackground(rule, style, component);
		// A canvas is passed with a null component, so it never gets a border radius.
		if (component != null) {
			setBorder(rule, style, component);
		}
		setOpacity(rule, style);
		setTable(rule, style);
		return rule;
	}

	protected <S extends IStyle> void setBackground(CssRule rule, S style, IComponent component) {
		String image = style.getProperty(StyleProperty.BACKGROUND_IMAGE);
		// An explicit image wins over a gradient; with neither, nothing is added and any plain
		// background colour copied above stands.
		if (image != null) {
			rule.add(StyleProperty.BACKGROUND_IMAGE, getBackgroundImageRule(Paths.getImagePath(imagePathPrefix, image)));
		} else if (hasGradient(style)) {
			// For example, background #fff with gradient #000 gives linear-gradient(#fff, #000),
			// stored under the BACKGROUND_IMAGE property.
			rule.add(StyleProperty.BACKGROUND_IMAGE, "linear-gradient(" + style.getProperty(StyleProperty.BACKGROUND_COLOR)
					+ ", " + style.getProperty(StyleProperty.GRADIENT_COLOR) + ")");
		}
	}

	protected <S extends IStyle> void setBorder(CssRule rule, S style, IComponent component) {
		if (hasRoundedBorder(style)) {
			rule.add(StyleProperty.BORDER_RADIUS, calculateBorderRadius(style) + "px");
		}
	}

	/**
	 * Adapts padding and size to a browser's box model; nothing to do for standard browsers.
	 */
	protected <S extends IStyle> void adapt(CssRule rule, S style, IComponent component) {
	}

	protected <S extends IStyle> void setOpacity(CssRule rule, S style) {
		if (style.getProperty(StyleProperty.OPACITY) != null) {
			// The stored value is inverted into a 0–1 fraction: 30 gives 0.7, 0 gives 1.0, and 100
			// gives 0.0.
			rule.add(StyleProperty.OPACITY, String.valueOf((100 - style.getPropertyAsInteger(StyleProperty.OPACITY)) / 100.0));
		}
	}

	/**
	 * Table borders; standard browsers keep the component's own.
	 */
	protected <S extends IStyle> void setTable(CssRule rule, S style) {
	}

	protected boolean hasGradient(IStyle style) {
		return style.getProperty(StyleProperty.GRADIENT_COLOR) != null;
	}

	protected boolean hasRoundedBorder(IStyle style) {
		return calculateBorderRadius(style) > 0;
	}

	/**
	 * @return the radius, at most half the smaller side
	 */
	protected long calculateBorderRadius(IStyle style) {
		long radius = style.getPropertyAsInteger(StyleProperty.BORDER_RADIUS);
		long width = style.getPropertyAsInteger(StyleProperty.WIDTH);
		long height = style.getPropertyAsInteger(StyleProperty.HEIGHT);
		// Clamps the radius to half the shorter side when both sizes are positive. Radius 40 on 60
		// by 100 gives min(40, 30) = 30, and integer division makes 61 by 100 give 30 as well. If
		// width or height is 0, the stored radius is returned as it is.
		return width > 0 && height > 0 ? Math.min(radius, Math.min(width, height) / 2) : radius;
	}

	protected boolean isBorderVisible(IStyle style, StyleProperty borderStyle) {
		String value = style.getProperty(borderStyle);
		// A border counts as visible when its style is set and is neither "none" nor "hidden".
		return value != null && !"none".equals(value) && !"hidden".equals(value);
	}

	protected String getBackgroundImageRule(String path) {
		// For example, "../site/img/a.png" gives url('../site/img/a.png').
		return "url('" + path + "')";
	}
}
