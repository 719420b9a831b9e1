/*
 * Edits four padding values in a four-column grid, with two label-and-field pairs per row.
 * applyStyle remembers the given PaddingStyle and fills the fields from it. getStyles returns a
 * getClone of that style carrying the current field values, so its other settings are kept.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Top, bottom, left and right padding of the selection.
 */
public class PaddingComposite extends StyleComposite {

	private final FlaggedNumericSpinner top, bottom, left, right;
	private PaddingStyle paddingStyle;

	public PaddingComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(4, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		top = field("\u2191", "padding-top");
		bottom = field("\u2193", "padding-bottom");
		left = field("\u2190", "padding-left");
		right = field("\u2192", "padding-right");
	}

	private FlaggedNumericSpinner field(String text, String property) {
		Label label = new Label(this, SWT.NONE);
		label.setText(text);
		label.setBackground(getBackground());
		// Each field reports its edits as a change of this composite under its padding property
		// name.
		return new FlaggedNumericSpinner(this, SWT.BORDER, 999, true, this, property);
	}

	public void applyStyle(PaddingStyle padding) {
		paddingStyle = padding;
		top.setSelection(padding.getTop());
		bottom.setSelection(padding.getBottom());
		left.setSelection(padding.getLeft());
		right.setSelection(padding.getRight());
	}

	public List<CssStyle> getStyles() {
		List<CssStyle> styles = new ArrayList<CssStyle>();
		// Until applyStyle has been called, getStyles returns an empty list, so nothing is
		// applied.
		if (paddingStyle != null) {
			PaddingStyle padding = paddingStyle.getClone();
			padding.setTop(top.getCurrent());
			padding.setBottom(bottom.getCurrent());
			padding.setLeft(left.getCurrent());
			padding.setRight(right.getCurrent());
			styles.add(padding);
		}
		return styles;
	}
}
