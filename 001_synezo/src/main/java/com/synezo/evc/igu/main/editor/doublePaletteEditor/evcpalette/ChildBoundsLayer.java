/*
 * Disabled layer whose preferred size is the size of the union of its children's bounds, ignoring
 * both hints; with no children the size is zero.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

class ChildBoundsLayer extends Layer {
	final AbstractPaletteViewer owner;
	
	ChildBoundsLayer(AbstractPaletteViewer owner){
		this.owner = owner;
		setEnabled(false);
	}
	
	/*
	 * @see IFigure#getPreferredSize(int, int)
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint){
		Rectangle result = new Rectangle();
		IFigure child;
		for (int i = 0; i < getChildren().size(); i++){
			child = (IFigure) getChildren().get(i);
			// Bounds are read as they stand, so the result reflects the children's last layout.
			result.union(child.getBounds());
		}
		return result.getSize();
	}
}
