// Stand-in for com.swtdesigner.ResourceManager, the SWT Designer resource cache with JFace image
// descriptors (not served by any reachable registry); only the members this program calls.
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/** Adds cached images to SWTResourceManager; the short name a is an alias of the getters. */
public class ResourceManager extends SWTResourceManager {

	private static final Map<ImageDescriptor, Image> images = new HashMap<ImageDescriptor, Image>();

	/** The image of the descriptor, created once; null for a null descriptor. */
	public static Image getImage(ImageDescriptor descriptor) {
		if (descriptor == null)
			return null;
		Image image = images.get(descriptor);
		if (image == null) {
			image = descriptor.createImage();
			images.put(descriptor, image);
		}
		return image;
	}

	public static Image a(ImageDescriptor descriptor) {
		return getImage(descriptor);
	}

	public static Color a(int r, int g, int b) {
		return getColor(r, g, b);
	}

	public static Font a(String name, int size, int style) {
		return getFont(name, size, style);
	}

	/** Same as getBoldFont. */
	public static Font a(Font base) {
		return getBoldFont(base);
	}
}
