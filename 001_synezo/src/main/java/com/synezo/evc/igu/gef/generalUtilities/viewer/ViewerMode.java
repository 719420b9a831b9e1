/*
 * The three viewer modes. Only MAIN shares the editor's edit domain.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

/**
 * The editor's canvas (MAIN), hidden viewers that render images (SAVE_IMAGE_UTIL) and the page
 * maps of the event dialogs (MAP).
 */
public enum ViewerMode implements ViewerDisplayMode {
	MAIN, SAVE_IMAGE_UTIL, MAP
}
