/*
 * computeOffset returns that width. TextFlowLayout calls it for a text's last piece.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

/**
 * Gives the width of the text that must stay on the same line as the current fragment.
 */
public interface LookaheadCursor {

	int computeOffset();
}
