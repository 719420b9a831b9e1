/*
 * Manages an image file inside the prototype's images folder and answers which file names count as
 * images. The accepted kinds live in one pattern array, used both for file dialog filters and for
 * the extension check. Width and height come from reading the file once, on first request, and are
 * kept afterwards.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.files.EVCFileHandler;
import com.synezo.evc.model.files.EVCFileManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.swt.graphics.ImageData;

/**
 * An image file stored in the prototype.
 */
public class EVCImage extends EVCFileHandler<EVCImage> {

	public static final String IMAGE_DIRECTORY = "images";

	private static final String[] PERMITTED_TYPES = { "*.png", "*.jpg", "*.jpeg", "*.gif", "*.bmp", "*.ico" };

	/** Size read from the file when first asked. */
	private ImageData data;

	public EVCImage(File source, EVCFileManager fileManager) throws IOException {
		super(source, fileManager);
	}

	public EVCImage(String systemFileName, EVCFileManager fileManager) {
		super(systemFileName, fileManager);
	}

	@Override
	public String getFolder() {
		return IMAGE_DIRECTORY;
	}

	/** File dialog filters of the image kinds accepted, e.g. "*.png". */
	public static String[] getPermittedTypes() {
		// A clone, so callers cannot change the shared array.
		return PERMITTED_TYPES.clone();
	}

	/** All the filters in one, e.g. "*.png;*.jpg". */
	public static String getPermittedTypesAsString() {
		return String.join(";", PERMITTED_TYPES);
	}

	/** Whether the file name has an accepted image extension. */
	public static boolean checkFileType(String fileName) {
		for (String type : PERMITTED_TYPES) {
			// substring(1) drops the leading "*", so "Photo.JPG" is lowercased to "photo.jpg" and
			// matches ".jpg".
			if (fileName.toLowerCase(Locale.ROOT).endsWith(type.substring(1))) {
				return true;
			}
		}
		return false;
	}

	public int getWidth() {
		return imageData().width;
	}

	public int getHeight() {
		return imageData().height;
	}

	private ImageData imageData() {
		if (data == null) {
			// Read on the first getWidth or getHeight; later calls reuse this data.
			data = new ImageData(getPath());
		}
		return data;
	}
}
