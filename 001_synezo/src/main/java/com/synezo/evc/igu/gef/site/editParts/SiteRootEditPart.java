package com.synezo.evc.igu.gef.site.editParts;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;

/**
 * Root part of a canvas viewer. Below the primary layer it has the "Background Layer", where the
 * main groups draw the canvas background so it is printed and zoomed with the content.
 */
public class SiteRootEditPart extends ScalableFreeformRootEditPart {

	public static final String BACKGROUND_LAYER = "Background Layer";

	@Override
	protected LayeredPane createPrintableLayers() {
		FreeformLayeredPane layers = new FreeformLayeredPane();
		FreeformLayer background = new FreeformLayer();
		background.setLayoutManager(new StackLayout());
		layers.add(background, BACKGROUND_LAYER);
		FreeformLayer primary = new FreeformLayer();
		primary.setLayoutManager(new FreeformLayout());
		layers.add(primary, PRIMARY_LAYER);
		layers.add(new ConnectionLayer(), CONNECTION_LAYER);
		return layers;
	}
}
