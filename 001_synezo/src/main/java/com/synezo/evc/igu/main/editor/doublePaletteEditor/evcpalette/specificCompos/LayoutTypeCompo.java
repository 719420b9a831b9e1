/*
 * One radio button per LayoutType, all in one row and stored by ordinal. A user choice updates
 * layoutType and fires a change named after the new type, with the old and new types, while
 * applyStyle loads a style without firing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Choice of the layout of a container: free, horizontal or vertical. A choice fires a change
 * named after the layout type.
 */
public class LayoutTypeCompo extends PropertyCompo {

	private final Button[] buttons = new Button[LayoutType.values().length];
	private LayoutType layoutType = LayoutType.FREE;

	public LayoutTypeCompo(Composite parent, int style, LayoutStyle layoutStyle) {
		super(parent, style);
		setLayout(new GridLayout(buttons.length, false));
		for (final LayoutType type : LayoutType.values()) {
			Button button = new Button(this, SWT.RADIO);
			button.setText(type.getType());
			button.addListener(SWT.Selection, e -> {
				// SWT also sends Selection to the radio being unselected, so only the newly
				// selected one acts, and choosing the current type again fires nothing.
				if (((Button) e.widget).getSelection() && type != layoutType) {
					LayoutType old = layoutType;
					layoutType = type;
					firePropertyChange(type.getType(), old, type);
				}
			});
			buttons[type.ordinal()] = button;
		}
		applyStyle(layoutStyle);
	}

	public void applyStyle(LayoutStyle layoutStyle) {
		layoutType = layoutStyle.getLayoutType();
		for (LayoutType type : LayoutType.values()) {
			// Every button is set, because selecting one radio in code does not clear the others.
			buttons[type.ordinal()].setSelection(type == layoutType);
		}
	}

	public LayoutType getLayoutType() {
		return layoutType;
	}
}
