/*
 * Links a canvas and its tree node both ways: the constructor sets the canvas's folder to this
 * one, and the folder's name is always read from the canvas, so renaming the canvas renames the
 * node.
 */
package com.synezo.evc.model.actions.folders;

import com.synezo.evc.model.actions.AbstractCanvas;

/**
 * Folder of a canvas in the screens tree; it may hold other folders too.
 */
public class CanvasFolder extends AbstractFolder {

	private final AbstractCanvas canvas;

	/**
	 * The folder knows its parent but is not added to it here.
	 */
	public CanvasFolder(AbstractCanvas canvas, AbstractFolder parentFolder) {
		this.canvas = canvas;
		setParentFolder(parentFolder);
		canvas.setCanvasFolder(this);
	}

	public AbstractCanvas getAbstractCanvas() {
		return canvas;
	}

	@Override
	public String getName() {
		return canvas.getName();
	}

	@Override
	public FolderType getType() {
		return FolderType.CANVAS;
	}
}
