/*
 * Routes setStyle to the public applyStyle overload whose single parameter accepts the style's
 * runtime class, found by reflection. A null style, or no matching method, does nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.CssStyle;

import java.lang.reflect.Method;

import org.eclipse.swt.widgets.Composite;

/**
 * Style composite whose fields are set from a style by its applyStyle method for that style
 * class.
 */
public abstract class StyleComposite extends PropertyCompo implements StyleSource {

	public StyleComposite(Composite parent, int style) {
		super(parent, style);
	}

	/** Shows the given style, through the applyStyle method that takes its class. */
	public void setStyle(CssStyle style) {
		if (style == null) {
			return;
		}
		// getMethods returns the public methods in no particular order, so a subclass should
		// declare only one applyStyle that accepts a given style. A failure inside the call is
		// rethrown wrapped in IllegalStateException.
		for (Method apply : getClass().getMethods()) {
			if (apply.getName().equals("applyStyle") && apply.getParameterTypes().length == 1
					&& apply.getParameterTypes()[0].isInstance(style)) {
				try {
					apply.invoke(this, style);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return;
			}
		}
	}
}
