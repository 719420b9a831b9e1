package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Compositor que contiene los items de cada superpestaña de las propiedades del
 * elemento.
 */
public class TreeSitePanel extends Composite {

	public TreeSitePanel(final Composite parent, final int style) {
		super(parent, style);

		GridLayout layout = new GridLayout();
		layout.marginWidth = 4;
		layout.marginHeight = 0;
		layout.verticalSpacing = 1;
		// super is called directly because this class's own setLayout ignores every layout.
		super.setLayout(layout);

		setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	/* The layout is fixed in the constructor; other layouts are ignored. */
	@Override
	public void setLayout(Layout layout) {
	}

	/**
	 * Actualiza el ancho mínimo de la pestaña de las propiedades.
	 * 
	 */
	protected void updateMinWidth() {
		// The result is handed to the parent, which must be an ExpandBar. It stays zero when no
		// visible item is expanded.
		int minWidth = 0;

		Control[] children = this.getChildren();
		// Index 0 is handled separately below. Every child must be an ExpandableItem or the cast
		// fails, and an empty panel fails when children[0] is read.
		for (int i = 1; i < children.length; i++) {
			final ExpandableItem item = (ExpandableItem) children[i];
			if (item.isExpanded() && item.isVisible()) {
				final Point size = item.getBody().computeSize(-1, -1);
				// Five pixels are added to the body's preferred width. For example, a body 210
				// wide gives a minimum of 215.
				if (size.x + 5 > minWidth) {
					minWidth = size.x + 5;
				}
			}
		}

		/*
		 * If no other item is expanded but the first one is, use a fixed
		 * minimum width.
		 */
		if (minWidth == 0 && ((ExpandableItem) children[0]).isExpanded()
				&& ((ExpandableItem) children[0]).isVisible()) {
			// The first item's body is never measured; it always gets this fixed width.
			minWidth = 215;
		}

		((ExpandBar) this.getParent()).setMinWidth(minWidth);
	}
}
