/*
 * Drop target callback whose three notifications each call two no-op hooks under different names.
 * An implementation can override either name, or both, and is still called.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

/**
 * Told by a {@link DropTarget2} when an accepted item enters it, leaves it or is dropped on it.
 * Implementations override the notifications they need, under either name: enter is also
 * onDragStart, exit onDragEnd and drop onDragOver.
 */
public interface DragListener {

	/**
	 * Both hooks run for every notification, so overriding both onDragEnter and onDragStart makes
	 * both fire on each entry, in that order.
	 */
	default void dragEnter(DragInfo info) {
		onDragEnter(info);
		onDragStart(info);
	}

	default void dragExit(DragInfo info) {
		onDragLeave(info);
		onDragEnd(info);
	}

	default void drop(DragInfo info) {
		onDrop(info);
		onDragOver(info);
	}

	default void onDragEnter(DragInfo info) {
	}

	default void onDragStart(DragInfo info) {
	}

	default void onDragLeave(DragInfo info) {
	}

	default void onDragEnd(DragInfo info) {
	}

	default void onDrop(DragInfo info) {
	}

	default void onDragOver(DragInfo info) {
	}
}
