/*
 * Transparent draw2d ScrollPane. Whenever a scroll bar's visibility is set to NEVER, the contents
 * are sized to the viewport along that axis.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.scroll;

import org.eclipse.draw2d.ScrollPane;

/**
 * Scroll pane of a group: transparent, and its contents fill the visible area along each side
 * that has no scroll bar.
 */
public class GroupScrollPane extends ScrollPane {

	public GroupScrollPane() {
		// The viewport is made transparent as well, so the group's background also shows through
		// it.
		getViewport().setOpaque(false);
	}

	/** draw2d's ScrollPane is always opaque, which would fill the group with the colour behind it. */
	@Override
	public boolean isOpaque() {
		return false;
	}

	@Override
	public void setHorizontalScrollBarVisibility(int v) {
		super.setHorizontalScrollBarVisibility(v);
		// With no horizontal bar, the contents take the viewport's width, so they neither overflow
		// sideways nor leave a gap. Any other visibility lets them keep their own width.
		getViewport().setContentsTracksWidth(v == NEVER);
	}

	@Override
	public void setVerticalScrollBarVisibility(int v) {
		super.setVerticalScrollBarVisibility(v);
		getViewport().setContentsTracksHeight(v == NEVER);
	}
}
