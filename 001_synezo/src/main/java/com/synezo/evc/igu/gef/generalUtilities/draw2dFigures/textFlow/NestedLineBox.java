/*
 * Line box that also remembers the inline figure it belongs to.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * Part of an inline figure that lies on one line of its block; it sits in that line as one box.
 */
public class NestedLineBox extends LineBox {

	private final InlineFlowFigure owner;

	public NestedLineBox(InlineFlowFigure owner) {
		this.owner = owner;
	}

	public InlineFlowFigure getOwner() {
		return owner;
	}
}
