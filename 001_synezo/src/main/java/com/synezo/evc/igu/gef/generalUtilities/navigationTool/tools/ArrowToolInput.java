/*
 * An input wrapper that answers false to every modifier key query. It reports a mouse button as
 * down only for button 1, and only when the underlying input also has it down.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.tools.AbstractTool;

/**
 * Input of the arrow only tool: modifier keys always read as released and only the first mouse
 * button counts.
 */
public class ArrowToolInput extends AbstractTool.Input {

	public ArrowToolInput(ArrowOnlyNavigationTool tool) {
	}

	@Override
	public boolean isAltKeyDown() {
		return false;
	}

	@Override
	public boolean isControlKeyDown() {
		return false;
	}

	@Override
	public boolean isShiftKeyDown() {
		return false;
	}

	@Override
	public boolean isModKeyDown(int mod) {
		return false;
	}

	@Override
	public boolean isMouseButtonDown(int which) {
		return which == 1 && super.isMouseButtonDown(which);
	}
}
