/*
 * Produces IE-specific CSS declarations that swap gradients and rounded borders for the image
 * named by the style's generated-image property. The image can come from either setBackground or
 * setBorder. Both write the image declarations and then call adapt, which pads each side that
 * touches a corner with two visible borders by half the border radius. adapt then shrinks width
 * and height by that padding. For non-interactive rules the size is a fixed pixel value; otherwise
 * it is emitted as an expression that also adds back the difference between the style's and the
 * component's border widths. Opacity is inverted into the IE filter forms.
 */
package com.synezo.generator.context.css;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.StyleProperty;
import com.synezo.prototyper.api.ui.component.IComponent;

/**
 * Css Controller IE Utils
 *
 */
@SuppressWarnings({"ptww:Static-Method"})
public final class CssControllerIEUtils extends CssControllerUtils {

	/**
	 * Creates a new instance of CssControllerIEUtils
	 *
	 * @param isNoEventRule True if for non interactive components
	 * @param applicationContext Application context for this application
	 */
	protected CssControllerIEUtils(Boolean isNoEventRule,
		ApplicationContext applicationContext) {
		super(isNoEventRule, applicationContext);
	}

	@Override
	protected <S extends IStyle> void setBackground(CssRule rule, S style, IComponent component) {
		// Only styles with a gradient are handled; for any other style nothing is added to the
		// rule.
		if (rule != null && style != null && hasGradient(style)) {
			// The color is made transparent so that only the generated image paints the
			// background.
			rule.add(StyleProperty.BACKGROUND_COLOR, "transparent");
			rule.add(StyleProperty.BACKGROUND_IMAGE, getBackgroundImageRule(Paths.getImagePath(imagePathPrefix, style.getProperty(
					StyleProperty.GENERATED_IMAGE))));
			rule.add(StyleProperty.BACKGROUND_REPEAT, "no-repeat");
			rule.add(StyleProperty.BACKGROUND_POSITION, "top left");
			rule.add(StyleProperty.BACKGROUND_ATTACHMENT, "scroll");
			adapt(rule, style, component);
		}
	}

	@Override
	protected <S extends IStyle> void setBorder(CssRule rule, S style, IComponent component) {
		if (rule != null && style != null) {
			// The given style's properties are copied over the component's style, so values from
			// the given style win on shared keys. The rounded-border check and adapt then see both
			// sets of properties. component must be non-null here.
			IStyle mergeStyle = component.getApiStyle();
			mergeStyle.getProperties().putAll(style.getProperties());
			if (hasRoundedBorder(mergeStyle)) {
				// The image is read from the unmerged style; when it is absent, the border styles
				// are left untouched but adapt still adds padding.
				String generatedImage = style.getProperty(StyleProperty.GENERATED_IMAGE);
				if (generatedImage != null) {
					rule.add(StyleProperty.BACKGROUND_IMAGE, getBackgroundImageRule(Paths.getImagePath(imagePathPrefix,
							generatedImage)));
					rule.add(StyleProperty.BACKGROUND_REPEAT, "no-repeat");
					rule.add(StyleProperty.BACKGROUND_POSITION, "top left");
					rule.add(StyleProperty.BACKGROUND_ATTACHMENT, "scroll");
					// Each side's border style is set to none so the CSS borders are not drawn on
					// top of the image.
					rule.add(StyleProperty.BORDER_TOP_STYLE, "none");
					rule.add(StyleProperty.BORDER_RIGHT_STYLE, "none");
					rule.add(StyleProperty.BORDER_BOTTOM_STYLE, "none");
					rule.add(StyleProperty.BORDER_LEFT_STYLE, "none");
					rule.add(StyleProperty.BACKGROUND_COLOR, "transparent");
				}
				adapt(rule, mergeStyle, component);
			}
		}
	}

	@Override
	protected <S extends IStyle> void adapt(CssRule rule, S style, IComponent component) {
		if (rule != null && style != null) {
			// A radius of 0 leaves padding and size untouched.
			long radius = calculateBorderRadius(style);
			if (radius != 0) {
				// Half the radius, rounded: a radius of 5 gives 5 / 2.00 = 2.5, which rounds to 3.
				long radiusPadding = Math.round(radius / 2.00);
				long topPadding = style.getPropertyAsInteger(StyleProperty.PADDING_TOP);
				long rightPadding = style.getPropertyAsInteger(StyleProperty.PADDING_RIGHT);
				long bottomPadding = style.getPropertyAsInteger(StyleProperty.PADDING_BOTTOM);
				long leftPadding = style.getPropertyAsInteger(StyleProperty.PADDING_LEFT);

				// Borders width in case is needed
				long topBorder = 0;
				long bottomBorder = 0;
				long leftBorder = 0;
				long rightBorder = 0;

				// A side is padded only when its own border and at least one adjacent border are
				// visible, meaning one of its corners has borders on both edges.
				if (isBorderVisible(style, StyleProperty.BORDER_TOP_STYLE)
						&& (isBorderVisible(style, StyleProperty.BORDER_LEFT_STYLE)
						|| isBorderVisible(style, StyleProperty.BORDER_RIGHT_STYLE))) {
					topPadding += radiusPadding;
					// Border widths are recorded only for padded sides; the other sides keep 0.
					topBorder = style.getPropertyAsInteger(StyleProperty.BORDER_TOP_WIDTH);
				}

				if (isBorderVisible(style, StyleProperty.BORDER_RIGHT_STYLE)
						&& (isBorderVisible(style, StyleProperty.BORDER_TOP_STYLE)
						|| isBorderVisible(style, StyleProperty.BORDER_BOTTOM_STYLE))) {
					rightPadding += radiusPadding;
					rightBorder = style.getPropertyAsInteger(StyleProperty.BORDER_RIGHT_WIDTH);
				}

				if (isBorderVisible(style, StyleProperty.BORDER_BOTTOM_STYLE)
						&& (isBorderVisible(style, StyleProperty.BORDER_LEFT_STYLE)
						|| isBorderVisible(style, StyleProperty.BORDER_RIGHT_STYLE))) {
					bottomPadding += radiusPadding;
					bottomBorder = style.getPropertyAsInteger(StyleProperty.BORDER_BOTTOM_WIDTH);
				}

				if (isBorderVisible(style, StyleProperty.BORDER_LEFT_STYLE)
						&& (isBorderVisible(style, StyleProperty.BORDER_TOP_STYLE)
						|| isBorderVisible(style, StyleProperty.BORDER_BOTTOM_STYLE))) {
					leftPadding += radiusPadding;
					leftBorder = style.getPropertyAsInteger(StyleProperty.BORDER_LEFT_WIDTH);
				}

				// All four paddings are written even when unchanged, for example top padding 4
				// with radius 5 becomes "7px".
				rule.add(StyleProperty.PADDING_TOP, new StringBuilder(
					String.valueOf(topPadding)).append("px").toString());
				rule.add(StyleProperty.PADDING_RIGHT, new StringBuilder(
					String.valueOf(rightPadding)).append("px").toString());
				rule.add(StyleProperty.PADDING_BOTTOM, new StringBuilder(
					String.valueOf(bottomPadding)).append("px").toString());
				rule.add(StyleProperty.PADDING_LEFT, new StringBuilder(
					String.valueOf(leftPadding)).append("px").toString());

				if (isNoEventRule) {
					// Horizontal padding is subtracted from the width, clamped at 0: width 100
					// with left 7 and right 3 gives "90px", and width 5 gives "0px".
					rule.add(StyleProperty.WIDTH, new StringBuilder(
						String.valueOf(Math.max(style.getPropertyAsInteger(StyleProperty.WIDTH) - leftPadding - rightPadding, 0)))
							.append("px").toString());
					rule.add(StyleProperty.HEIGHT, new StringBuilder(
						String.valueOf(Math.max(style.getPropertyAsInteger(StyleProperty.HEIGHT) - topPadding - bottomPadding, 0)))
							.append("px").toString());
				} else {
					// Subtract the component's own border widths from the computed borders
					IStyle componentStyle = component.getApiStyle();
					// For a side that was not padded, the result is the negative of the
					// component's own width, since the recorded value started at 0.
					topBorder -= componentStyle.getPropertyAsInteger(StyleProperty.BORDER_TOP_WIDTH);
					rightBorder -= componentStyle.getPropertyAsInteger(StyleProperty.BORDER_RIGHT_WIDTH);
					bottomBorder -= componentStyle.getPropertyAsInteger(StyleProperty.BORDER_BOTTOM_WIDTH);
					leftBorder -= componentStyle.getPropertyAsInteger(StyleProperty.BORDER_LEFT_WIDTH);

					// The width is built as expression text rather than a fixed value, for example
					// "Math.max(100 + 0 + 0 - 7 - 7, 0) + 'px'".
					rule.addExpression(StyleProperty.WIDTH, new StringBuilder("Math.max(")
							.append(style.getPropertyAsInteger(StyleProperty.WIDTH)).append(" + ")
							.append(leftBorder).append(" + ")
							.append(rightBorder).append(" - ")
							.append(leftPadding).append(" - ")
							.append(rightPadding).append(", 0) + '")
							.append("px").append("'").toString());
					rule.addExpression(StyleProperty.HEIGHT, new StringBuilder("Math.max(")
							.append(style.getPropertyAsInteger(StyleProperty.HEIGHT)).append(" + ")
							.append(topBorder).append(" + ")
							.append(bottomBorder).append(" - ")
							.append(topPadding).append(" - ")
							.append(bottomPadding).append(", 0) + '")
							.append("px").append("'").toString());
				}
			}
		}
	}

	@Override
	protected <S extends IStyle> void setOpacity(CssRule rule, S style) {
		if (rule != null && style != null && style.getProperty(StyleProperty.OPACITY) != null) {
			Integer transparency = style.getPropertyAsInteger(StyleProperty.OPACITY);
			// Non-interactive rules skip an opacity of 0, while interactive rules always get the
			// filter.
			if (!isNoEventRule || transparency != 0) {
				// The stored value is treated as transparency, so 30 becomes Opacity=70.
				transparency = 100 - transparency;
				rule.add(StyleProperty.OPACITY_IE8, "progid:DXImageTransform.Microsoft.Alpha(Opacity="
						+ transparency + ")");
				rule.add(StyleProperty.OPACITY_IE7, "alpha(opacity=" + transparency + ")");
			}
		}
	}

	protected <S extends IStyle> void setTable(CssRule rule, S style) {
		// Only non-interactive rules get separate border collapsing.
		if (isNoEventRule && rule != null && style != null) {
			rule.add(StyleProperty.BORDER_COLLAPSE, "separate");
		}
	}
}
