/*
 * Edits left and top as NumericSpinners named after the positioning property names, and builds a
 * new PositioningStyle from them. Editing depends on two flags: canHavePosition comes from the
 * look's PositioningStyle and modifiable from the caller. A field is enabled only when both flags
 * hold.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.NumericSpinner;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle.PositioningProperties;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Left and top of the selection; editable only for elements that can be placed.
 */
public class PositioningCompo extends StyleComposite {

	private final NumericSpinner leftField;
	private final NumericSpinner topField;
	/**
	 * Both flags start true, so the fields are editable until a look or the caller says otherwise.
	 */
	private boolean canHavePosition = true;
	private boolean modifiable = true;

	public PositioningCompo(Composite parent, int style, PositioningStyle position) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		leftField = field("X", PositioningProperties.P_LEFT.getPropertyName());
		topField = field("Y", PositioningProperties.P_TOP.getPropertyName());
		applyStyle(position);
	}

	private NumericSpinner field(String text, String property) {
		Label label = new Label(this, SWT.NONE);
		label.setText(text);
		label.setBackground(getBackground());
		return new NumericSpinner(this, SWT.BORDER, 9999, -9999, this, property);
	}

	public void applyStyle(PositioningStyle position) {
		leftField.setSelection(position.getLeft());
		topField.setSelection(position.getTop());
	}

	/** Takes from the look whether it can be placed. */
	public void setLook(GraphicalLook look) {
		canHavePosition = true;
		// The last PositioningStyle in the look decides; a look without one leaves canHavePosition
		// true.
		for (CssStyle style : look.getStyles()) {
			if (style instanceof PositioningStyle) {
				canHavePosition = ((PositioningStyle) style).getCanHavePosition();
			}
		}
		// Re-applies the stored modifiable flag so the fields pick up the new canHavePosition at
		// once.
		setModifiable(modifiable);
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
		// Example: modifiable true with canHavePosition false disables both fields.
		leftField.setEnabled(modifiable && canHavePosition);
		topField.setEnabled(modifiable && canHavePosition);
	}

	public List<CssStyle> getStyles() {
		// Only left and top are set on the fresh style; canHavePosition is not written into it.
		PositioningStyle position = new PositioningStyle();
		position.setLeft(leftField.getCurrent());
		position.setTop(topField.getCurrent());
		List<CssStyle> styles = new ArrayList<CssStyle>();
		styles.add(position);
		return styles;
	}
}
