/*
 * Flattens a look into a map from style property to text, built once in the constructor from
 * whichever styles the look has. Null values are skipped, so a missing style leaves no entries.
 * Because the map is an EnumMap, toCss writes properties in the enum's order and skips those
 * without a CSS name.
 */
package com.synezo.evc.model.lookAndFeel;

import static com.synezo.prototyper.api.ui.StyleProperty.*;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.StyleProperty;

import java.util.EnumMap;
import java.util.Map;

/**
 * A look as the generator reads it: CSS-ready values, sizes in whole pixels without unit.
 */
public class LookStyle implements IStyle {

	/** CSS names of the border chooser's line styles 0 (none) to 3 (BorderChooserItem); any other drawn style is solid. */
	private static final String[] LINE_STYLES = { "none", "solid", "dotted", "dashed" };

	/**
	 * EnumMap keeps keys in the declaration order of StyleProperty.
	 */
	private final Map<StyleProperty, String> properties = new EnumMap<StyleProperty, String>(StyleProperty.class);

	/**
	 * @param position place in the parent, null when the parent places it (or for a canvas)
	 * @param size null for none
	 */
	public LookStyle(LookNFeel look, EVCPoint position, EVCDimension size) {
		// Position comes from the caller, not from the look's positioning style.
		if (position != null) {
			put(LEFT, position.x);
			put(TOP, position.y);
		}
		if (size != null) {
			put(WIDTH, size.width);
			put(HEIGHT, size.height);
		}
		FontStyle font = look.getFontStyle();
		if (font != null) {
			put(FONT_FAMILY, font.getFamily());
			// font sizes are points, shown at 96 dpi
			put(FONT_SIZE, Math.round(font.getSize() * 4 / 3f));
			// Only weight 2 is bold and only style 1 is italic; every other code reads normal.
			put(FONT_WEIGHT, font.getWeight() == 2 ? "bold" : "normal");
			put(FONT_STYLE, font.getStyle() == 1 ? "italic" : "normal");
		}
		TextStyle text = look.getTextStyle();
		if (text != null) {
			put(COLOR, text.getColor());
			// A code translate does not know gives null, which leaves the property out.
			put(TEXT_DECORATION, TextStyle.translate(text.getTextDecoration()));
			put(TEXT_ALIGN, TextStyle.translate(text.getTextHorizontalAlign()));
		}
		BackgroundStyle background = look.getBackgroundStyle();
		if (background != null) {
			Gradient gradient = background.getBackgroundGradient();
			// A swapped gradient writes its colours in reverse. A gradient type with no gradient
			// writes no background colour at all.
			if (background.getBackgroundType() == BackgroundStyle.GRADIENT && gradient != null) {
				put(BACKGROUND_COLOR, gradient.isSwap() ? gradient.getEndColor() : gradient.getStartColor());
				put(GRADIENT_COLOR, gradient.isSwap() ? gradient.getStartColor() : gradient.getEndColor());
			} else if (background.getBackgroundType() == BackgroundStyle.COLOR) {
				put(BACKGROUND_COLOR, background.getBackgroundColor());
			}
			if (background.hasBackgroundImage()) {
				BackgroundStyle.BackgroundImage image = background.getBackgroundImage();
				put(BACKGROUND_IMAGE, image.getImage().getSystemFileName());
				// Both repeats give "repeat", one gives "repeat-x" or "repeat-y", and neither
				// gives "no-repeat".
				put(BACKGROUND_REPEAT, image.getRepeatX() ? image.getRepeatY() ? "repeat" : "repeat-x"
						: image.getRepeatY() ? "repeat-y" : "no-repeat");
			}
		}
		BorderStyle border = look.getBorderStyle();
		// A border whose flag is off writes nothing, not even "none" styles.
		if (border != null && border.getHasBorder()) {
			side(BORDER_TOP_STYLE, BORDER_TOP_WIDTH, BORDER_TOP_COLOR, border.getTopStyle(), border.getTopWidth(), border.getTopColor());
			side(BORDER_RIGHT_STYLE, BORDER_RIGHT_WIDTH, BORDER_RIGHT_COLOR, border.getRightStyle(), border.getRightWidth(),
					border.getRightColor());
			side(BORDER_BOTTOM_STYLE, BORDER_BOTTOM_WIDTH, BORDER_BOTTOM_COLOR, border.getBottomStyle(),
					border.getBottomWidth(), border.getBottomColor());
			side(BORDER_LEFT_STYLE, BORDER_LEFT_WIDTH, BORDER_LEFT_COLOR, border.getLeftStyle(), border.getLeftWidth(),
					border.getLeftColor());
			if (border.getHasCornerRadius() && border.getCornerRadius() > 0) {
				put(BORDER_RADIUS, border.getCornerRadius());
			}
		}
		PaddingStyle padding = look.getPaddingStyle();
		if (padding != null) {
			put(PADDING_TOP, padding.getTop());
			put(PADDING_RIGHT, padding.getRight());
			put(PADDING_BOTTOM, padding.getBottom());
			put(PADDING_LEFT, padding.getLeft());
		}
		TransparencyStyle transparency = look.getTransparencyStyle();
		if (transparency != null) {
			// e.g. transparency 30 gives opacity 70.
			put(OPACITY, 100 - transparency.getTransparencyValue());
		}
		// rendered on saving (and before generating) for gradients and rounded borders
		if (look.getGenerateImage() != null) {
			put(GENERATED_IMAGE, look.getGenerateImage().getSystemFileName());
		}
	}

	private void side(StyleProperty style, StyleProperty width, StyleProperty color, int lineStyle, int lineWidth,
			EVCColor lineColor) {
		// e.g. code 2 gives "dotted" and code 7 gives "solid".
		put(style, lineStyle >= 0 && lineStyle < LINE_STYLES.length ? LINE_STYLES[lineStyle] : "solid");
		put(width, lineWidth);
		// A null colour leaves the colour property out.
		put(color, lineColor);
	}

	private void put(StyleProperty property, Object value) {
		// Values are stored as toString text, so colours become "#rrggbb" and numbers decimal.
		if (value != null) {
			properties.put(property, value.toString());
		}
	}

	@Override
	public String getProperty(StyleProperty property) {
		return properties.get(property);
	}

	@Override
	public Integer getPropertyAsInteger(StyleProperty property) {
		String value = properties.get(property);
		// A missing property reads 0; a stored value that is not a number, such as a colour,
		// throws NumberFormatException.
		return value == null ? 0 : Integer.valueOf(value);
	}

	@Override
	public Map<StyleProperty, String> getProperties() {
		// Returns the live map, so a caller's changes affect later lookups and toCss.
		return properties;
	}

	/**
	 * @return the properties with a CSS name as an inline style, e.g. "color:#000000;font-size:13px;"
	 */
	public String toCss() {
		StringBuilder css = new StringBuilder();
		for (Map.Entry<StyleProperty, String> e : properties.entrySet()) {
			if (e.getKey().getCssName() != null) {
				// The property's unit is appended straight after the value.
				css.append(e.getKey().getCssName()).append(':').append(e.getValue()).append(e.getKey().getUnit()).append(';');
			}
		}
		return css.toString();
	}
}
