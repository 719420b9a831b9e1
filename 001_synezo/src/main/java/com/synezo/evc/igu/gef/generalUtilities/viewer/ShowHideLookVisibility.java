/*
 * Visibility kept in the model's hidden flag. isVisible hides everything while previewing, and
 * otherwise hides flagged items unless hidden items are shown. setVisible writes the flag and
 * fires a change event. accepts always keeps the edit part.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Visibility the user sets in the outline: hidden items are shown only while hidden items are
 * displayed (then with their hidden mark). In Preview it shows nothing itself, so the items'
 * runtime visibility (hide and show events) rules.
 */
public class ShowHideLookVisibility extends LookVisibilityFilter {

	public boolean isVisible(GraphicalLook look) {
		// Looks that are not IItem are always visible outside preview.
		return !EditPartUtils.isPreviewing()
				&& (!(look instanceof IItem && ((IItem) look).isHidden()) || ColorPalette.showHiddenItems);
	}

	public void setVisible(GraphicalLook look, boolean visible) {
		// Acts only when the state really changes, which is when isHidden() equals the requested
		// visibility. Repeated calls fire no events.
		if (look instanceof IItem && ((IItem) look).isHidden() == visible) {
			((IItem) look).setHidden(!visible);
			// The event carries the new visibility as its value, so listeners can tell show from
			// hide.
			look.firePropertyChange("visibleChanged", null, Boolean.valueOf(visible));
		}
	}

	/** Every choice is kept in the model, so nothing is reset. */
	@Override
	public void reset() {
	}

	/** Hidden items still get edit parts; their figures are hidden. */
	@Override
	public boolean accepts(GraphicalLook look) {
		return true;
	}
}
