/*
 * When the watched widget is disposed, removes the owning tab composite from the canvas's
 * property-change listeners, so the canvas stops notifying a disposed UI.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class CanvasDisposeListener implements DisposeListener {

	final CanvasTabComposite owner;

	private final AbstractCanvas canvas;

	CanvasDisposeListener(CanvasTabComposite owner, AbstractCanvas canvas) {
		this.owner = owner;
		this.canvas = canvas;
	}

	public void widgetDisposed(DisposeEvent e) {
		canvas.removePropertyChangeListener(owner);
	}
	
}
