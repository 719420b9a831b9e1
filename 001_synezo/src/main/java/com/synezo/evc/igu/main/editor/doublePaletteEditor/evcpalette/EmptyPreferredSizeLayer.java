/*
 * Layer whose preferred size is always zero, whatever the hints or children.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Layer whose preferred size is always zero
 * 
 */
class EmptyPreferredSizeLayer extends Layer {
	final LayeredRootEditPart owner;
	
	EmptyPreferredSizeLayer(LayeredRootEditPart owner){
		this.owner = owner;
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint){
		// A new Dimension is returned on each call.
		return new Dimension();
	}
}
