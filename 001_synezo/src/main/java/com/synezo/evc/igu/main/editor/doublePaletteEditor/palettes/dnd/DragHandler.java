/*
 * Callback for the start and end of a drag. The default dragStarted and dragFinished forward to
 * onDragStart and onDragOver, so an implementation only has to supply those two.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

/**
 * Told by a {@link DragManager} when a drag of its source starts and when it ends. When it ends,
 * the info carries the drop target control, or null when the item was let go elsewhere.
 */
public interface DragHandler {

	void onDragStart(DragInfo info);

	void onDragOver(DragInfo info);

	/**
	 * onDragStart and onDragOver are the only abstract methods, so the interface can be
	 * implemented with them alone.
	 */
	default void dragStarted(DragInfo info) {
		onDragStart(info);
	}

	default void dragFinished(DragInfo info) {
		onDragOver(info);
	}
}
