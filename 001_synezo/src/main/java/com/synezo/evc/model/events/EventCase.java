/*
 * Holds a case's blocks and its place in the parent event. remove takes the case out, remembers
 * its index and unregisters every action it holds; restore reinserts it through Event.addCase and
 * registers the actions again. getClone builds a detached copy with new blocks and cloned actions.
 */
package com.synezo.evc.model.events;

import java.util.ArrayList;
import java.util.List;

/**
 * A case of an event: blocks of actions, each guarded by a condition; the first block whose
 * condition holds runs. A new case has one block without condition.
 */
public class EventCase implements Cloneable {
	private Event parentEvent;
	private String description = "";
	private List<EventCaseBlock> blocks = new ArrayList<EventCaseBlock>();
	/** Position in the parent event when removed, -1 while attached. */
	private int removedIndex = -1;

	public EventCase() {
		// Every new case starts with one block, so actions can be added at once. readEvent clears
		// this block before adding the saved ones.
		addBlock(new EventCaseBlock());
	}

	public Event getParentEvent() {
		return parentEvent;
	}

	void setParentEvent(Event parentEvent) {
		this.parentEvent = parentEvent;
		// Setting the parent clears the removal mark, so a restore through addCase leaves the case
		// attached.
		removedIndex = -1;
	}

	public List<EventCaseBlock> getBlocks() {
		return blocks;
	}

	public void addBlock(EventCaseBlock block) {
		block.setParentCase(this);
		blocks.add(block);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isRemoved() {
		return removedIndex >= 0;
	}

	/**
	 * Takes the case out of its event, with the actions it holds (which stop acting on their
	 * targets); {@link #restore()} puts it back at the same place.
	 */
	public void remove() {
		if (parentEvent == null || isRemoved()) {
			return;
		}
		int index = parentEvent.getCases().indexOf(this);
		parentEvent.getCases().remove(this);
		// An indexOf of -1 is stored as 0, which keeps isRemoved true.
		removedIndex = Math.max(index, 0);
		for (EventCaseBlock block : blocks) {
			for (EventAction action : block.getEventActions()) {
				action.unregister();
			}
		}
	}

	public void restore() {
		if (!isRemoved()) {
			return;
		}
		// addCase clamps removedIndex and resets it to -1 through setParentEvent.
		parentEvent.addCase(this, removedIndex);
		for (EventCaseBlock block : blocks) {
			for (EventAction action : block.getEventActions()) {
				action.register();
			}
		}
	}

	/** A detached copy of the case with copies of its blocks and their actions. */
	public EventCase getClone() {
		try {
			EventCase copy = (EventCase) super.clone();
			copy.parentEvent = null;
			copy.removedIndex = -1;
			copy.blocks = new ArrayList<EventCaseBlock>();
			for (EventCaseBlock block : blocks) {
				EventCaseBlock blockCopy = new EventCaseBlock();
				// Conditions are shared between the original and the copy. Actions are cloned, so
				// each copy registers on its own.
				blockCopy.setCondition(block.getCondition());
				copy.addBlock(blockCopy);
				for (EventAction action : block.getEventActions()) {
					blockCopy.addEventElement(action.getClone());
				}
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean hasEventActions() {
		for (EventCaseBlock block : blocks) {
			if (block.hasEventActions()) {
				return true;
			}
		}
		return false;
	}
}
