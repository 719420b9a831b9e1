/*
 * Measures, for a TextFlowLayout, the width that has to stay with the fragment at the current
 * index; setIndex clears the cached result.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * Computes the lookahead width that follows the fragment at the current
 * index, caching the result until the index changes.
 */
class TextFragmentCursor implements LookaheadCursor {

	private int index;
	private String[] parts;
	private int[] offsets;
	private final int step;
	final TextFlowLayout owner;

	TextFragmentCursor(TextFlowLayout bidiFlow, String[] fragments, int stepSize) {
		owner = bidiFlow;
		index = -1;
		parts = fragments;
		this.step = stepSize;
	}

	@Override
	public int computeOffset() {
		// Joins every fragment after the index and measures the result; for parts a, b, c at index
		// 0 it measures bc. At the last fragment, or when measureLookahead returns false, it adds
		// step and asks the following figures.
		if (offsets == null) {
			offsets = new int[1];
			int visualIndex = index + 1;
			TextFigure fragment = (TextFigure) owner.getFlowFigure();
			if (visualIndex == parts.length) {
				offsets[0] += step;
				owner.getContext().layoutChildrenAfter(fragment, offsets);
			} else {
				String text = parts[visualIndex];
				for (int i = visualIndex + 1; i < parts.length; i++)
					text += parts[i];
				if (!fragment.measureLookahead(text, offsets)) {
					offsets[0] += step;
					owner.getContext().layoutChildrenAfter(fragment, offsets);
				}
			}
		}
		return offsets[0];
	}

	public void setIndex(int newIndex) {
		index = newIndex;
		offsets = null;
	}

}
