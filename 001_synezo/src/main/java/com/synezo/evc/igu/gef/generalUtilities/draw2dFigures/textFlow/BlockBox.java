/*
 * add only stretches the box to reach each added box's right and bottom edges. For example, a box
 * at x 5 with width 10 makes the width at least 15.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * Box of a block: its lines and inner blocks are placed in it by the block's layout, and it grows
 * to hold them. Its baseline is its bottom.
 */
public class BlockBox extends ContainerBox {

	@Override
	public void add(FlowBox box) {
		width = Math.max(width, box.x + box.width);
		height = Math.max(height, box.y + box.height);
	}

	@Override
	public int getAscent() {
		return height;
	}
}
