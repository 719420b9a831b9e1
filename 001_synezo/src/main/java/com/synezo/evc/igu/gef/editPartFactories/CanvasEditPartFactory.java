/*
 * Keeps the canvas for callers to read back, and hands all part creation to a single
 * ItemEditPartFactory that this object owns.
 */
package com.synezo.evc.igu.gef.editPartFactories;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Holds the canvas a viewer shows and is itself the viewer's contents: set the canvas, then pass
 * the factory to setContents. It makes the parts of the canvas as {@link ItemEditPartFactory}.
 */
public class CanvasEditPartFactory implements EditPartFactory {

	private final ItemEditPartFactory itemFactory = new ItemEditPartFactory();
	private AbstractCanvas canvas;

	public AbstractCanvas getCanvas() {
		return canvas;
	}

	public void setCanvas(AbstractCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * The context is passed on unchanged, because the item factory picks a canvas part by whether
	 * a context exists.
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		return itemFactory.createEditPart(context, model);
	}
}
