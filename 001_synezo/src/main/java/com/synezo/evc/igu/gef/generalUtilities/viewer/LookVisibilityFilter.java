/*
 * Adds an edit-part filter and a reset on top of look visibility.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Look visibility that also filters which items are built at all.
 */
public abstract class LookVisibilityFilter implements GraphicalLookVisibility {

	/** Whether an edit part is made for the look. */
	public boolean accepts(GraphicalLook look) {
		// By default an invisible look gets no edit part at all. Subclasses override this to keep
		// the part and hide only the figure.
		return isVisible(look);
	}

	/** Forgets every choice made with setVisible. */
	public abstract void reset();
}
