/*
 * Line box that, when committed, may first mirror its boxes inside the line and then moves them
 * into the block along its own baseline.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * Top line of a block. Once the block has placed it, commit puts its boxes in the block, mirrored
 * right to left when the block is mirrored.
 */
public class DirectionalLineBox extends LineBox {

	private final boolean mirrored;

	public DirectionalLineBox(boolean mirrored) {
		this.mirrored = mirrored;
	}

	public void commit() {
		if (mirrored) {
			for (FlowBox box : boxes) {
				// Mirrors within the line's width. For example, a width of 100 turns a box at x 10
				// with width 20 into x 70.
				box.x = width - box.x - box.width;
			}
		}
		// The mirrored positions are then shifted by the line's x and placed on the line's
		// baseline.
		commitBoxes(x, getBaseline());
	}
}
