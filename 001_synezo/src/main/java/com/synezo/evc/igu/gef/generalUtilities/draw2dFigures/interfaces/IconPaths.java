package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.interfaces;

import java.io.File;

/**
 * Plugin-relative folders of the icons drawn on the canvas.
 */
public interface IconPaths {

	/** Folder of the icons drawn over the edit parts. */
	String ICONS_FOLDER = "icons" + File.separator + "EditParts images";
}
