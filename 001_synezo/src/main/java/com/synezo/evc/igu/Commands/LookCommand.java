/*
 * Base for look-changing commands: it holds the look and sets the command target through setModel.
 * Its adaptStyle fits a border or padding to a target's size before the style is applied.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Base of the commands that change the look of an element. Running it records the date of the
 * element's screen and refreshes its thumbnail; undo restores the date.
 */
public class LookCommand extends ItemGroupCommand {

	/** The look whose styles are applied. */
	protected GraphicalLook look;

	public LookCommand() {
	}

	/** Sets the element the command acts on. */
	public void setModel(Object model) {
		setTarget(model);
	}

	/**
	 * Fits a border or padding copied from another look to the target: the two widths of each
	 * direction together never exceed the target's width or height.
	 */
	protected void adaptStyle(GraphicalLook target, CssStyle style) {
		// Each pair that overflows is replaced in place, on the given style, with half the size on
		// both sides. For example, width 10 with left 8 and right 6 gives 5 and 5; an odd width of
		// 11 also gives 5 and 5, one pixel short. A pair that fits, or any other kind of style, is
		// left as it is.
		int width = target.getSize().width;
		int height = target.getSize().height;
		if (style instanceof BorderStyle) {
			BorderStyle border = (BorderStyle) style;
			if (border.getLeftWidth() + border.getRightWidth() > width) {
				border.setLeftWidth(width / 2);
				border.setRightWidth(width / 2);
			}
			if (border.getTopWidth() + border.getBottomWidth() > height) {
				border.setTopWidth(height / 2);
				border.setBottomWidth(height / 2);
			}
		} else if (style instanceof PaddingStyle) {
			PaddingStyle padding = (PaddingStyle) style;
			if (padding.getLeft() + padding.getRight() > width) {
				padding.setLeft(width / 2);
				padding.setRight(width / 2);
			}
			if (padding.getTop() + padding.getBottom() > height) {
				padding.setTop(height / 2);
				padding.setBottom(height / 2);
			}
		}
	}
}
