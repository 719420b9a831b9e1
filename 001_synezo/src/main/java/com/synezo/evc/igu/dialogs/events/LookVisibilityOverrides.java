/*
 * Visibility filter that answers for each look from explicit overrides, and otherwise from a
 * default fixed at construction.
 */
package com.synezo.evc.igu.dialogs.events;

import com.synezo.evc.igu.gef.generalUtilities.viewer.LookVisibilityFilter;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.HashMap;

public class LookVisibilityOverrides extends LookVisibilityFilter {
	private boolean defaultVisible = true;
	private HashMap<GraphicalLook, Boolean> overrides = new HashMap<GraphicalLook, Boolean>();

	public LookVisibilityOverrides(boolean defaultVisible) {
		this.defaultVisible = defaultVisible;
	}
	
	@Override
	public void setVisible(GraphicalLook look, boolean visible) {
		overrides.put(look, visible);
	}

	protected boolean hasOverride(GraphicalLook gLook) {
		return overrides.containsKey(gLook);
	}
	
	@Override
	public boolean isVisible(GraphicalLook gLook) {
		// Checks the key rather than the value, so an override of false still wins over a true
		// default.
		if (hasOverride(gLook)) {
			return (Boolean)overrides.get(gLook);
		} else {
			return defaultVisible;
		}
	}

	@Override
	public void reset() {
		// Drops every override, so all looks revert to the default.
		overrides.clear();
	}
}
