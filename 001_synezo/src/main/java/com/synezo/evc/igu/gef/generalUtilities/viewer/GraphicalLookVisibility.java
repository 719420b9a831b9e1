/*
 * Contract for deciding, and changing, whether a look is shown.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Decides which looks a viewer shows.
 */
public interface GraphicalLookVisibility {

	boolean isVisible(GraphicalLook look);

	void setVisible(GraphicalLook look, boolean visible);
}
