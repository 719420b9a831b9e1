/*
 * Swaps one CssStyle of a look. The style to restore is either set beforehand with setOldStyle or
 * found by execute among the look's styles. Every apply passes getClone of the style and fires the
 * style's own property.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.util.List;

/**
 * Replaces one style (font, text, border...) of a look with the given one; undo puts back the
 * style of the same kind the look had before, or the one given with setOldStyle.
 */
public class StyleChangeCommand extends ItemGroupCommand {

	private GraphicalLook look;
	private CssStyle newStyle;
	private CssStyle oldStyle;

	public StyleChangeCommand(GraphicalLook look, CssStyle style) {
		this.look = look;
		this.newStyle = style;
		setTarget(look);
	}

	/**
	 * @param changedProperties names of the changed properties; the whole style is applied
	 */
	public StyleChangeCommand(GraphicalLook look, CssStyle style, List changedProperties) {
		this(look, style);
	}

	public void setOldStyle(CssStyle oldStyle) {
		this.oldStyle = oldStyle;
	}

	@Override
	public void execute() {
		if (oldStyle == null) {
			// Only styles of exactly the new style's class match, and the last match wins. With no
			// match, undo leaves the new style in place.
			for (CssStyle style : look.getStyles()) {
				if (style.getClass().equals(newStyle.getClass())) {
					oldStyle = style.getClone();
				}
			}
		}
		apply(newStyle);
		super.execute();
	}

	@Override
	public void undo() {
		if (oldStyle != null) {
			apply(oldStyle);
		}
		super.undo();
	}

	@Override
	public void redo() {
		apply(newStyle);
		super.execute();
	}

	private void apply(CssStyle style) {
		look.setCssStyle(style.getClone());
		look.firePropertyChange(style.getFireProperty(), null, look);
	}
}
