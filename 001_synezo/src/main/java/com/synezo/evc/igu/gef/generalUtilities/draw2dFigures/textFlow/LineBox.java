/*
 * Puts boxes side by side from x 0 and tracks the largest ascent and descent. commitBoxes later
 * moves them onto a shared baseline in block coordinates.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * A line: its boxes are put one after the other and share a baseline; the line is as high as the
 * highest ascent plus the deepest descent.
 */
public abstract class LineBox extends ContainerBox {

	private int descent;

	@Override
	public void add(FlowBox box) {
		box.x = width;
		boxes.add(box);
		width += box.width;
		ascent = Math.max(ascent, box.getAscent());
		descent = Math.max(descent, box.getDescent());
		// An ascent and descent of 12 and 4, with another pair of 10 and 6, give a height of 18.
		height = ascent + descent;
	}

	/** Width still free on the line; unbounded when there is no recommended width. */
	public int getRemainingWidth() {
		return recommendedWidth < 0 ? Integer.MAX_VALUE : recommendedWidth - width;
	}

	/**
	 * Moves the boxes from line-relative places to the block: after the given left edge, on the
	 * given baseline. Nested lines place their own boxes the same way.
	 */
	void commitBoxes(int left, int baseline) {
		for (FlowBox box : boxes) {
			box.x += left;
			box.setBaseline(baseline);
			// A nested line passes its own new x down, so its boxes end up in block coordinates
			// too.
			if (box instanceof LineBox) {
				((LineBox) box).commitBoxes(box.x, baseline);
			}
		}
	}
}
