/*
 * An EventCase that also stores a drop target look. It keeps the single unconditioned block
 * created by the EventCase constructor.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * A case of a drag end event that runs only when the element is dropped on the given target.
 */
public class DropEventCase extends EventCase {
	private GraphicalLook dropTarget;

	public DropEventCase(GraphicalLook dropTarget) {
		this.dropTarget = dropTarget;
	}

	public GraphicalLook getDropTarget() {
		return dropTarget;
	}
}
