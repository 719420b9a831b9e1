package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The internal state for RowFlowLayout. {@link RowFlowLayout#layout(IFigure)} creates one
 * instance of this on each invocation, then information about the current row
 * is maintained in it. After the layout is done, the instance is discarded.
 */
class RowLayoutState {
	/** The height of the current row, given the elements in the row */
	int rowHeight;

	/** The width of the current row, given the elements in the row */
	int rowWidth;

	/** The count of elements in the current row */
	int count;

	/** The current position along the row */
	int cursorX;
	
	/** The start position of the current row */
	int cursorY;

	/** The width available for laying out in a row */
	int clientWidth;

	/** The bounds of the Figures to be laid out */
	Rectangle[] rectangles;

	/** The array of Figures to be laid out */
	IFigure[] figures;

	/** The client area of the figure being laid out */
	Rectangle clientArea;
	
	/**
	 * The state is created in each layout() call and dropped when it ends.
	 */
	final RowFlowLayout owner;
	
	RowLayoutState(RowFlowLayout owner){
		this.owner = owner;
	}
}
