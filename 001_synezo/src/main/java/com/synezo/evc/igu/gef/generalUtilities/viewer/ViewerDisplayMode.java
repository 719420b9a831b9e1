package com.synezo.evc.igu.gef.generalUtilities.viewer;

/**
 * What a viewer shows pages for; {@link ViewerMode} lists the modes.
 */
public interface ViewerDisplayMode {
}
