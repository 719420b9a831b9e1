/*
 * Edits a pair of integers in a two-row grid, each row a label followed by a NumericSpinner that
 * reports edits as property changes of this composite under the chosen name. The size flag only
 * picks the labels and property names. The getters and setters always address the first and the
 * second spinner, whatever the flag.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.NumericSpinner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Two number fields: left and top, or width and height when it shows a size.
 */
public class CoordinatesCompo extends PropertyCompo {

	private final NumericSpinner first;
	private final NumericSpinner second;

	/**
	 * @param parent parent composite
	 * @param size true to show a width and a height, false a left and a top
	 * @param style SWT style
	 */
	public CoordinatesCompo(Composite parent, Boolean size, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		// size is unboxed here, so a null Boolean throws NullPointerException.
		first = field(size ? "W" : "X", size ? "width" : "left");
		second = field(size ? "H" : "Y", size ? "height" : "top");
	}

	/**
	 * The label is created before its spinner so the two-column grid puts it on the left of the
	 * same row.
	 */
	private NumericSpinner field(String text, String property) {
		Label label = new Label(this, SWT.NONE);
		label.setText(text);
		label.setBackground(getBackground());
		return new NumericSpinner(this, SWT.BORDER, 9999, -9999, this, property);
	}

	public int getWidth() {
		// Reads the first spinner, whichever of width or left it was built as; getHeight likewise
		// reads the second.
		return first.getCurrent();
	}

	public int getHeight() {
		return second.getCurrent();
	}

	public void setLeft(int left) {
		first.setSelection(left);
	}

	public void setTop(int top) {
		second.setSelection(top);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The spinners are enabled explicitly as well as the composite itself.
		first.setEnabled(enabled);
		second.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
