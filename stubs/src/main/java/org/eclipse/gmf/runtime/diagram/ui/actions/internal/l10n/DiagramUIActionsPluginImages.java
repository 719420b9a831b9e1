// Stand-in for org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n.DiagramUIActionsPluginImages
// (not served by any reachable registry); only the members this program calls. No art is
// available, so the descriptors give blank (transparent) 16x16 images.
package org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public class DiagramUIActionsPluginImages {

	public static final ImageDescriptor DESC_SELECTSHAPES = blank();
	public static final ImageDescriptor DESC_SELECTSHAPES_DISABLED = blank();

	private static ImageDescriptor blank() {
		ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		data.transparentPixel = 0;
		return ImageDescriptor.createFromImageData(data);
	}
}
