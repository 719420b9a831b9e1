/*
 * Builds the printable layers of a scalable canvas root in three parts. The background layer is
 * added first so it paints beneath, then come the primary layer and a connection layer.
 * Invalidating the primary layer also invalidates the background, whose layout gives every child
 * the primary layer's preferred size at the background layer's own location.
 */
package com.synezo.evc.igu.gef.site.editParts;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.ScalableRootEditPart;

/**
 * Root part of a canvas viewer. Below the primary layer it has the "Background Layer", where the
 * main groups draw the canvas background so it is printed and zoomed with the content.
 */
public class SiteRootEditPart extends ScalableRootEditPart {

	public static final String BACKGROUND_LAYER = "Background Layer";

	@Override
	protected LayeredPane createPrintableLayers() {
		LayeredPane layers = new LayeredPane();
		final Layer background = new Layer();
		final Layer primary = new Layer() {
			// a change of the contents' size (the canvas size, items beyond it) lays the page out again
			@Override
			public void invalidate() {
				super.invalidate();
				// Without this the background would keep the old page size after the contents grow
				// or shrink.
				background.invalidate();
			}
		};
		// the background covers the page (the contents' size), not the whole view around it
		background.setLayoutManager(new StackLayout() {
			@Override
			public void layout(IFigure layer) {
				// Every child gets the same bounds. For example, a primary preferred size of
				// 1220x768 gives each background child 1220x768 at the layer's top-left corner.
				for (Object page : layer.getChildren()) {
					((IFigure) page).setBounds(new Rectangle(layer.getBounds().getLocation(), primary.getPreferredSize()));
				}
			}
		});
		layers.add(background, BACKGROUND_LAYER);
		primary.setLayoutManager(new StackLayout());
		layers.add(primary, PRIMARY_LAYER);
		// no size of its own: sized as the view, it would keep the contents as large as the largest
		// view so far (full screen), and the canvas would scroll past the page after it
		Layer connections = new ConnectionLayer();
		connections.setPreferredSize(new Dimension(5, 5));
		layers.add(connections, CONNECTION_LAYER);
		return layers;
	}
}
