/*
 * Plain enum with no fields; the code that uses it decides the placement for each of the three
 * constants.
 */
package com.synezo.evc.igu.gef.actions;

/**
 * Where pasted items go: keeping their offsets from the top left item inside the target
 * container, at their absolute canvas position, or at the position stored in their model.
 */
public enum PasteMode {
	CONTAINER_TOP_LEFT, CANVAS_ABSOLUTE_POSITION, MODEL_POSITION
}
