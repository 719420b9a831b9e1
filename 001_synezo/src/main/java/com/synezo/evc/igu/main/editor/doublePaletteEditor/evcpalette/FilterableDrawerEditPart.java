/*
 * On a filter change, rebuilds the children for the new text, expands every widget group while the
 * text is non-empty or restores their remembered state when it is empty, refreshes the other
 * children and opens the drawer.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import java.beans.PropertyChangeEvent;

import org.eclipse.gef.EditPart;

/**
 * Drawer of a widget library: when its filter text changes it shows only the groups and tools
 * that match, with the matching groups expanded.
 */
public class FilterableDrawerEditPart extends PaletteDrawerEditPart {

	public FilterableDrawerEditPart(BasePaletteDrawer drawer) {
		super(drawer);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		if (BasePaletteDrawer.FILTER_PROPERTY.equals(event.getPropertyName())) {
			// Rebuilt first so the loop below updates the parts that match the new text.
			refreshChildren();
			boolean filtering = getPaletteDrawer().getFilterText().length() > 0;
			for (Object child : getChildren()) {
				if (child instanceof WidgetToolGroupEditPart) {
					((WidgetToolGroupEditPart) child).setFiltered(filtering);
				} else {
					((EditPart) child).refresh();
				}
			}
			setExpanded(true);
		}
	}
}
