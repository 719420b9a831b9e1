package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.scroll;

import org.eclipse.draw2d.ScrollPane;

/**
 * Scroll pane of a group: transparent, and its contents fill the visible area along each side
 * that has no scroll bar.
 */
public class GroupScrollPane extends ScrollPane {

	public GroupScrollPane() {
		setOpaque(false);
		getViewport().setOpaque(false);
	}

	@Override
	public void setHorizontalScrollBarVisibility(int v) {
		super.setHorizontalScrollBarVisibility(v);
		getViewport().setContentsTracksWidth(v == NEVER);
	}

	@Override
	public void setVerticalScrollBarVisibility(int v) {
		super.setVerticalScrollBarVisibility(v);
		getViewport().setContentsTracksHeight(v == NEVER);
	}
}
