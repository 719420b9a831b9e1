/*
 * Saved by name, so renaming a constant breaks reading stored moves.
 */
package com.synezo.evc.model.events;

/**
 * How a move action moves its element.
 */
public enum MoveType {
	TO, BY_OFFSET, WITH_CURSOR, WITH_CURSOR_AXIS_X, WITH_CURSOR_AXIS_Y, TO_DRAG_START
}
