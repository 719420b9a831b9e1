/*
 * Marks an edit part that exposes its scroll container figure to callers.
 */
package com.synezo.evc.igu.gef.generalUtilities.abstractModel;

import org.eclipse.draw2d.IFigure;

/**
 * An edit part whose content scrolls; the first child of its scroll container is the ScrollPane.
 */
public interface ScrollableEditPart {

	IFigure getScrollContainer();
}
