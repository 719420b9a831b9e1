/*
 * Edits a width and a height as FlaggedNumericSpinners and turns them back into a new
 * DimensionStyle. setLook reads the resize directions of the selected look and setModifiable sets
 * the editor's overall permission; both end in updateEnablement, which combines the two per field.
 * The fields are filled from a style at construction and later through applyStyle.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle.ResizeProperties;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Width and height of the selection; only the directions the selected element can be resized
 * in are editable.
 */
public class DimensionCompo extends StyleComposite {

	private final FlaggedNumericSpinner widthField;
	private final FlaggedNumericSpinner heightField;
	/**
	 * Both defaults let the fields be edited until a look or setModifiable says otherwise.
	 */
	private ResizeProperties resize = ResizeProperties.ALL;
	private boolean modifiable = true;

	public DimensionCompo(Composite parent, int style, DimensionStyle dimension) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		widthField = field("W", "width");
		heightField = field("H", "height");
		applyStyle(dimension);
	}

	private FlaggedNumericSpinner field(String text, String property) {
		Label label = new Label(this, SWT.NONE);
		label.setText(text);
		label.setBackground(getBackground());
		return new FlaggedNumericSpinner(this, SWT.BORDER, 9999, false, this, property);
	}

	public void applyStyle(DimensionStyle dimension) {
		widthField.setSelection(dimension.getWidth());
		heightField.setSelection(dimension.getHeight());
	}

	/** Takes the resize directions of the look. */
	public void setLook(GraphicalLook look) {
		resize = ResizeProperties.ALL;
		// If the look holds several DimensionStyles, the last one wins; with none, resize stays
		// ALL.
		for (CssStyle style : look.getStyles()) {
			if (style instanceof DimensionStyle) {
				resize = ((DimensionStyle) style).getResizeDimension();
			}
		}
		updateEnablement();
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
		updateEnablement();
	}

	private void updateEnablement() {
		// Example: resize NORTH_SOUTH with modifiable true disables width and enables height,
		// while modifiable false disables both whatever the directions.
		widthField.setEnabled(modifiable && (resize == ResizeProperties.ALL || resize == ResizeProperties.EAST_WEST));
		heightField.setEnabled(modifiable && (resize == ResizeProperties.ALL || resize == ResizeProperties.NORTH_SOUTH));
	}

	public List<CssStyle> getStyles() {
		// The fresh style carries the current values and the stored resize directions, so the
		// directions read by setLook survive the edit.
		DimensionStyle dimension = new DimensionStyle();
		dimension.setWidth(widthField.getCurrent());
		dimension.setHeight(heightField.getCurrent());
		dimension.setResizeDimension(resize);
		List<CssStyle> styles = new ArrayList<CssStyle>();
		styles.add(dimension);
		return styles;
	}
}
