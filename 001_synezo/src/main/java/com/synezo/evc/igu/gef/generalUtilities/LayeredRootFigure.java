/*
 * Root canvas figure with three freeform layers keyed by Integer 0, 1 and 2; later layers paint
 * above earlier ones.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.LayeredPane;

/**
 * Root figure of a canvas: layer 0 holds the content, layer 1 the overlays and layer 2 the
 * parts shown on top of everything (open menus, markers). Layers are looked up by index.
 */
public class LayeredRootFigure extends LayeredPane {

	public LayeredRootFigure() {
		for (int i = 0; i < 3; i++) {
			FreeformLayer layer = new FreeformLayer();
			layer.setLayoutManager(new FreeformLayout());
			// This Integer key is what LayerUtils passes to getLayer.
			add(layer, Integer.valueOf(i));
		}
	}
}
