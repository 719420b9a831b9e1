/*
 * Base of every event action. It tracks the block that holds it and keeps the target model's list
 * of target event actions in step with whether it is attached. Removal remembers the action's
 * index, and restore reinserts it there; a case emptied by the removal leaves with it and comes
 * back first.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * One action of a case block. While it is in a block it is listed among the target event actions
 * of the model it acts on, so removing that model can detach it; {@link #remove()} and
 * {@link #restore()} take it out of its block and put it back at the same place.
 */
public abstract class EventAction implements Cloneable {
	private EventCaseBlock parentCaseBlock;
	/** The element the action acts on, null for actions without one. */
	protected AbstractModel item;
	/** Position in the block when removed, -1 while attached. */
	private int removedIndex = -1;
	/** True when removing this action also removed its (then empty) case. */
	private boolean caseRemoved;

	protected EventAction(AbstractModel item) {
		this.item = item;
	}

	public abstract EventActionType getType();

	public AbstractModel getItem() {
		return item;
	}

	/** The action acts on another element from now on. */
	public void setItem(AbstractModel item) {
		// Unregisters from the old target before switching. It registers with the new one only
		// while in a block and not removed.
		unregister();
		this.item = item;
		if (parentCaseBlock != null && removedIndex < 0) {
			register();
		}
	}

	/** A copy of the action that belongs to no block yet. */
	public EventAction getClone() {
		try {
			// The shallow copy shares item and subclass fields. Block link and removal state are
			// reset, so the copy starts detached.
			EventAction copy = (EventAction) super.clone();
			copy.parentCaseBlock = null;
			copy.removedIndex = -1;
			copy.caseRemoved = false;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public EventCaseBlock getParentCaseBlock() {
		return parentCaseBlock;
	}

	void setParentCaseBlock(EventCaseBlock parentCaseBlock) {
		this.parentCaseBlock = parentCaseBlock;
		removedIndex = -1;
	}

	/** The event the action belongs to, or null. */
	public Event getEvent() {
		if (parentCaseBlock == null || parentCaseBlock.getParentCase() == null) {
			return null;
		}
		return parentCaseBlock.getParentCase().getParentEvent();
	}

	/**
	 * Takes the action out of its block; a case left without actions leaves its event too.
	 */
	public void remove() {
		// Does nothing when detached or already removed, so a second remove is harmless.
		if (parentCaseBlock == null || removedIndex >= 0) {
			return;
		}
		int index = parentCaseBlock.getEventActions().indexOf(this);
		parentCaseBlock.getEventActions().remove(this);
		// Math.max stores 0 when indexOf gives -1. The non-negative value also marks the action as
		// removed.
		removedIndex = Math.max(index, 0);
		unregister();
		EventCase eventCase = parentCaseBlock.getParentCase();
		// The case goes only if it was still attached and now has no action in any block. The flag
		// tells restore to bring it back.
		caseRemoved = eventCase != null && !eventCase.isRemoved() && !eventCase.hasEventActions();
		if (caseRemoved) {
			eventCase.remove();
		}
	}

	/** Puts a removed action back where it was (with its case, if that went too). */
	public void restore() {
		if (removedIndex < 0) {
			return;
		}
		if (caseRemoved) {
			// The case is reattached first. addEventElement then clamps the index, clears the
			// removal mark and registers the action.
			parentCaseBlock.getParentCase().restore();
			caseRemoved = false;
		}
		parentCaseBlock.addEventElement(this, removedIndex);
	}

	/** The model whose target event actions list this action, null if none. */
	protected Object getTargetModel() {
		return item;
	}

	void register() {
		List<EventAction> list = targetList();
		if (list != null && !list.contains(this)) {
			list.add(this);
		}
	}

	void unregister() {
		List<EventAction> list = targetList();
		if (list != null) {
			list.remove(this);
		}
	}

	private List<EventAction> targetList() {
		Object target = getTargetModel();
		// Only looks, variables and business objects keep such lists. Any other target, or null,
		// means no registration.
		if (target instanceof GraphicalLook) {
			return ((GraphicalLook) target).getTargetEventActions();
		} else if (target instanceof Variable) {
			return ((Variable) target).getTargetEventActions();
		} else if (target instanceof BusinessObject) {
			return ((BusinessObject) target).getTargetEventActions();
		}
		return null;
	}
}
