/*
 * Fits a subclass's collectStyles to the StyleSource contract: getStyles just delegates to it, and
 * isMutable comes from PropertyCompo.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.CssStyle;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Style composite that builds its styles from its fields.
 */
public abstract class StyleCompo extends PropertyCompo implements StyleSource {

	public StyleCompo(Composite parent, int style) {
		super(parent, style);
	}

	/** @return the styles built from the current field values */
	public abstract List<CssStyle> collectStyles();

	public List<CssStyle> getStyles() {
		return collectStyles();
	}
}
