/*
 * Stores the moved element as its target and, separately, a container. Only the element is the
 * target model; the container is saved by its uuid after a cast to AbstractModel.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Moves an element into a container.
 */
public class InsertIntoElementActionEvent extends EventAction {
	private IItemContainer targetContainer;

	public IItemContainer getTargetContainer() {
		return targetContainer;
	}

	public InsertIntoElementActionEvent(AbstractModel item, IItemContainer targetContainer) {
		super(item);
		this.targetContainer = targetContainer;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.INSERT_INTO_ELEMENT;
	}
}
