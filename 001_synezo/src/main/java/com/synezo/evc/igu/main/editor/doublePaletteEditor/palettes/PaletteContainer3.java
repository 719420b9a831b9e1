/*
 * A composite that fills its grid cell, uses the palette background colour and lays its children
 * in a single column with no margins or gaps.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Content of a palette tab: a borderless one-column grid that fills its tab, its rows (search bar,
 * viewer) stacked without spacing.
 */
public class PaletteContainer3 extends Composite {

	public PaletteContainer3(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		// All margins and gaps are zero so the stacked rows touch each other and the tab edges.
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = layout.verticalSpacing = 0;
		setLayout(layout);
		// Grow-and-fill GridData only has an effect when the parent uses a GridLayout.
		setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		setBackground(ColorPalette.BACKGROUND_COLOR);
	}
}
