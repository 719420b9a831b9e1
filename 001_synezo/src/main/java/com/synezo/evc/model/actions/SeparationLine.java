/*
 * Base for separation line widgets drawn with a single border side. getApiStyle takes the
 * inherited style and blanks the other three border styles, choosing which to blank by whether the
 * subclass is a vertical line.
 */
package com.synezo.evc.model.actions;

import static com.synezo.prototyper.api.ui.StyleProperty.*;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.StyleProperty;

/**
 * A separation line; its border style draws it.
 */
public abstract class SeparationLine extends AbstractWidgetItem {

	public SeparationLine(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	/** Only the side that draws the line (the canvas draws no other): left of a vertical line, top otherwise. */
	@Override
	public IStyle getApiStyle() {
		IStyle style = super.getApiStyle();
		for (StyleProperty side : this instanceof SeparationVerticalLine
				? new StyleProperty[] { BORDER_TOP_STYLE, BORDER_RIGHT_STYLE, BORDER_BOTTOM_STYLE }
				: new StyleProperty[] { BORDER_RIGHT_STYLE, BORDER_BOTTOM_STYLE, BORDER_LEFT_STYLE }) {
			// Only sides already present in the map are set to "none"; absent sides stay absent.
			if (style.getProperties().containsKey(side)) {
				style.getProperties().put(side, "none");
			}
		}
		return style;
	}
}
