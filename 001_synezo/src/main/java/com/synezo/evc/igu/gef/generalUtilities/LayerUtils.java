/*
 * Finds a numbered layer of a LayeredRootFigure for an edit part, preferring the root figure of
 * the viewer's contents and otherwise searching upward from the part's own figure.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Finds the numbered layers of the {@link LayeredRootFigure} a part is drawn in.
 */
public class LayerUtils {

	/**
	 * Layer <code>index</code> of the first LayeredRootFigure above the part's figure, or null.
	 */
	public static Layer findLayer(EditPart part, int index) {
		if (!(part instanceof GraphicalEditPart)) {
			return null;
		}
		for (IFigure f = ((GraphicalEditPart) part).getFigure(); f != null; f = f.getParent()) {
			if (f instanceof LayeredRootFigure) {
				// The Integer key must match the one the layer was added with, and
				// LayeredRootFigure uses 0 to 2.
				return ((LayeredRootFigure) f).getLayer(Integer.valueOf(index));
			}
		}
		return null;
	}

	/**
	 * Layer <code>index</code> of the root figure of the part's viewer contents; falls back to
	 * the search above the part's figure.
	 */
	public static Layer getLayer(EditPart part, int index) {
		EditPart contents = part.getViewer().getContents();
		if (contents instanceof GraphicalEditPart
				&& ((GraphicalEditPart) contents).getFigure() instanceof LayeredRootFigure) {
			return ((LayeredRootFigure) ((GraphicalEditPart) contents).getFigure()).getLayer(Integer.valueOf(index));
		}
		// Reached when the contents part is not graphical or its figure is not a
		// LayeredRootFigure.
		return findLayer(part, index);
	}
}
