/*
 * A look's font, with a family, a size in points, and weight and style codes; it starts as Arial
 * 10, normal weight and upright. Changes are announced under their own property name, apart from
 * the layout styles. LookStyle turns the codes into CSS words.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Font of a text: family, size in points, weight (1 normal, 2 bold) and style (0 normal,
 * 1 italic).
 */
public class FontStyle extends CssStyle {

	/** Names of the font properties the properties palette changes. */
	public enum FontProperties {
		/**
		 * Each constant carries the palette's property name, e.g. P_SIZE gives "font-size".
		 */
		P_FAMILY("font-family"), P_SIZE("font-size"), P_WEIGHT("font-weight"), P_STYLE("font-style");

		private final String propertyName;

		FontProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	private String family = "Arial";
	private int size = 10;
	private int weight = 1;
	/**
	 * Style code 0 (normal) by default.
	 */
	private int style;
	/**
	 * This class has no setter for the flag, and it starts true.
	 */
	private boolean hasFont = true;

	public FontStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.FONT;
	}

	@Override
	public String getFireProperty() {
		return "_font_style_property";
	}

	@Override
	public FontStyle getClone() {
		return (FontStyle) super.getClone();
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public boolean isHasFont() {
		return hasFont;
	}
}
