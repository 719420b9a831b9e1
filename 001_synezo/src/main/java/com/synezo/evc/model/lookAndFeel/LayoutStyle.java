/*
 * How a group arranges its items, free placement by default, with horizontal and vertical
 * alignment codes. Changes are announced under "_layout", like position, size and padding. The two
 * enums pair each layout kind and each palette property with its text name.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * How a group places its items: freely, in a row or in a column, with the alignment of the items
 * in a row or column.
 */
public class LayoutStyle extends CssStyle {

	/** Layout kinds of a group. */
	public enum LayoutType {
		/**
		 * getType gives the lowercase name, e.g. VERTICAL gives "vertical".
		 */
		FREE("free"), HORIZONTAL("horizontal"), VERTICAL("vertical");

		private final String type;

		LayoutType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/** Names of the layout properties the properties palette changes. */
	public enum LayoutProperties {
		/**
		 * Each constant carries the palette's property name, e.g. P_VERTICAL_ALIGNMENT gives
		 * "layout-vertical-alignment".
		 */
		P_LAYOUT_TYPE("layout-type"), P_HORIZONTAL_ALIGNMENT("layout-horizontal-alignment"),
		P_VERTICAL_ALIGNMENT("layout-vertical-alignment");

		private final String propertyName;

		LayoutProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	private LayoutType layoutType = LayoutType.FREE;
	/**
	 * Both alignment codes start at 0; this class gives them no meaning of its own.
	 */
	private int hAlignment;
	private int vAlignment;

	public LayoutStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.LAYOUT;
	}

	@Override
	public String getFireProperty() {
		return "_layout";
	}

	@Override
	public LayoutStyle getClone() {
		return (LayoutStyle) super.getClone();
	}

	public LayoutType getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(LayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public int getHAlignment() {
		return hAlignment;
	}

	public void setHAlignment(int hAlignment) {
		this.hAlignment = hAlignment;
	}

	public int getVAlignment() {
		return vAlignment;
	}

	public void setVAlignment(int vAlignment) {
		this.vAlignment = vAlignment;
	}
}
