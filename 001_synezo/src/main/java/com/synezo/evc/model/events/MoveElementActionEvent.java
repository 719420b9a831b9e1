/*
 * Combines a target element, a MoveType and an optional Position. Left and top stay strings, so
 * entered expressions are saved unchanged.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Moves an element: to a position, by an offset, with the cursor or back to where a drag started.
 */
public class MoveElementActionEvent extends EventAction {

	/** Left and top of a move, as entered (numbers or expressions). */
	public static class Position {
		private final String left;
		private final String top;

		public Position(String left, String top) {
			this.left = left;
			this.top = top;
		}

		public String getLeftString() {
			return left;
		}

		public String getTopString() {
			return top;
		}
	}

	private MoveType moveType;
	/**
	 * May be null; saveAction then omits left and top, and readAction restores null.
	 */
	private Position position;

	public MoveElementActionEvent(AbstractModel item, MoveType moveType, Position position) {
		super(item);
		this.moveType = moveType;
		this.position = position;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.MOVE_ELEMENT;
	}

	public MoveType getMoveType() {
		return moveType;
	}

	public Position getPosition() {
		return position;
	}
}
