// Stand-in for org.eclipse.gmf.runtime.diagram.ui.internal.l10n.DiagramUIPluginImages (not served by
// any reachable registry); only the members this program calls. No art is available, so the
// descriptor gives a blank (transparent) 16x16 image.
package org.eclipse.gmf.runtime.diagram.ui.internal.l10n;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public class DiagramUIPluginImages {

	public static final ImageDescriptor DESC_ZOOM_IN = blank();

	private static ImageDescriptor blank() {
		ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		data.transparentPixel = 0;
		return ImageDescriptor.createFromImageData(data);
	}
}
