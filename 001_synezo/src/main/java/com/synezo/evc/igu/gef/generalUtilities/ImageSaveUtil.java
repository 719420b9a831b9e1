/*
 * Renders a GEF viewer's printable layers into an SWT image and saves it in the given format,
 * painting the background layer underneath when there is one. Also computes a zoom factor that
 * fits one width into another.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

/**
 * Saves the contents of a graphical viewer as an image file.
 */
public class ImageSaveUtil {

	/**
	 * Paints the printable layers of the viewer into an image and writes it.
	 * 
	 * @param format SWT.IMAGE_* format
	 * @param visibleOnly true saves only the part shown in the control, false the whole diagram
	 */
	public static void save(GraphicalViewer viewer, String path, int format, boolean visibleOnly) {
		LayerManager lm = (LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID);
		// a viewer in a hidden shell is laid out only on request
		((GraphicalEditPart) viewer.getRootEditPart()).getFigure().validate();
		IFigure figure = lm.getLayer(LayerConstants.PRINTABLE_LAYERS);
		Rectangle bounds;
		if (visibleOnly) {
			org.eclipse.swt.graphics.Rectangle area = viewer.getControl().getBounds();
			bounds = new Rectangle(0, 0, area.width, area.height);
			// Turns the control's pixel area into the layer's coordinates, which accounts for
			// scrolling and zoom above the layer.
			figure.translateToRelative(bounds);
		} else {
			bounds = figure.getBounds().getCopy();
		}
		// SWT refuses images with a zero size, so an empty diagram still yields a 1x1 image.
		bounds.width = Math.max(1, bounds.width);
		bounds.height = Math.max(1, bounds.height);
		Image image = new Image(Display.getDefault(), bounds.width, bounds.height);
		GC gc = new GC(image);
		Graphics g = new SWTGraphics(gc);
		// Shifts painting so that the region's top-left corner lands on the image origin.
		g.translate(-bounds.x, -bounds.y);
		IFigure background = lm.getLayer("Background Layer");
		if (background != null) {
			background.paint(g);
		}
		figure.paint(g);
		// The Graphics wraps the GC, so it is released first; the image is kept until its data has
		// been saved.
		g.dispose();
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(path, format);
		image.dispose();
	}

	/**
	 * Zoom that makes <code>source</code> as wide as <code>target</code>, never above max.
	 */
	public static double getFitXZoomLevel(Dimension source, Dimension target, double max) {
		// A zero or negative source width returns 1.0 instead of dividing by zero; otherwise, for
		// example, 800 wide into 400 gives 0.5, capped at max.
		if (source.width <= 0) {
			return 1.0;
		}
		return Math.min(max, (double) target.width / source.width);
	}
}
