package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Provides a layout similar to HTML flowing layout. Children are laid out in a
 * single row, without wrapping to the next line. Children can also be
 * centrally aligned in the container.
 */
public class RowFlowLayout extends FlowLayout {
	
	/**
	 * This is non-null only during layout(). initRow, initVariables and layoutRow dereference it,
	 * so they must be called from inside layout().
	 */
	private RowLayoutState rowState = null;
	
	/**
	 * Default constructor
	 */
	public RowFlowLayout() {
	}

	/**
	 * Constructs this layout initializing horizontal layout to the value
	 * specified.
	 *  
	 * @param isHorizontal
	 * 				<code>true</code> If the layout must be horizontal,
	 * 			    false otherwise.
	 */
	public RowFlowLayout(boolean isHorizontal) {
		super(isHorizontal);
	}

	/**
	 * @see org.eclipse.draw2d.AbstractLayout#calculatePreferredSize(org.eclipse.draw2d.IFigure, int, int)
	 */
	protected Dimension calculatePreferredSize(IFigure container, int wHint,
			int hHint) {
		// Initialize variables
		if (wHint > -1)
			wHint = Math.max(0, wHint - container.getInsets().getWidth());
		// A hint of -1 means unconstrained. Other hints lose the insets and are floored at 0.
		if (hHint > -1)
			hHint = Math.max(0, hHint - container.getInsets().getHeight());
		
		int rowMinorDimension;
		if (isHorizontal()) {
			rowMinorDimension = wHint;
			// Only the hint along the row is passed to the children; the cross-axis hint is
			// dropped.
			hHint = -1;
		} else {
			rowMinorDimension = hHint;
			wHint = -1;
		}
		if (rowMinorDimension < 0)
			rowMinorDimension = Integer.MAX_VALUE;
		
		int rowMinorDim = 0;
		int rowMajorDim = 0;
		
		Dimension prefSize = new Dimension(0, 0);
		List<?> children = container.getChildren();

		// Calculate size of the elements to lay out
		Dimension size;
		IFigure f;
		for (int i = 0; i < children.size(); i++) {
			f = (IFigure) children.get(i);
			size = transposer.t(getChildSize(f, wHint, hHint));

			// There is no wrapping. For example, widths 30 and 40 with spacing 5 give 30+5+40=75,
			// and the height is the tallest child.
			if (i == 0) {
				rowMinorDim = size.width;
				rowMajorDim = size.height;
			} else {
				rowMinorDim += size.width + getMinorSpacing();
				rowMajorDim = Math.max(rowMajorDim, size.height);
			}
		}

		// All children share a single row
		prefSize.height += rowMajorDim;
		prefSize.width = Math.max(prefSize.width, rowMinorDim);

		// Transpose back and add the insets and the border
		prefSize = transposer.t(prefSize);
		prefSize.width += container.getInsets().getWidth();
		prefSize.height += container.getInsets().getHeight();
		// The result is at least as large as the border's preferred size.
		prefSize.union(getBorderPreferredSize(container));

		return prefSize;
	}

	/**
	 * Resets the state of the current row
	 */
	protected void initRow() {
		rowState.cursorX = 0;
		rowState.rowHeight = 0;
		rowState.rowWidth = 0;
		rowState.count = 0;
	}

	/**
	 * Initialize internal state variables of the RowLayoutState
	 * 
	 * @param parent
	 *            The figure that is being laid out
	 */
	protected void initVariables(IFigure parent) {
		rowState.figures = new IFigure[parent.getChildren().size()];
		rowState.rectangles = new Rectangle[rowState.figures.length];
		rowState.clientWidth = rowState.clientArea.width;
	}

	/**
	 * Arranges all of the elements in the container in a row of Figures.
	 * 
	 * @see org.eclipse.draw2d.LayoutManager#layout(IFigure)
	 */
	public void layout(IFigure parent) {
		
		// A fresh state is created per call, so nothing carries over between layouts.
		rowState = new RowLayoutState(this);
		Rectangle clientArea = parent.getClientArea();
		// Positions are computed in transposed coordinates and transposed back in layoutRow.
		rowState.clientArea = transposer.t(clientArea);

		Iterator<?> iterator = parent.getChildren().iterator();
		Dimension d;
		IFigure f;
		int wHint = -1, hHint = -1;
		if (isHorizontal()) 
			wHint = parent.getClientArea().width;			
		else 
			hHint = parent.getClientArea().height;			

		initVariables(parent);
		initRow();

		// Build up the list of the elements to lay out in the row
		while (iterator.hasNext()) {
			f = (IFigure) iterator.next();
			d = transposer.t(getChildSize(f, wHint, hHint));

			Rectangle newR = new Rectangle(0, 0, d.width, d.height);

			// Calculate X position
			newR.x = rowState.cursorX;

			// Calculate Y position
			newR.y = rowState.cursorY;
		
			// Each step includes the trailing spacing, so rowWidth overshoots by one spacing. For
			// example, 30 and 40 with spacing 5 give 80.
			int vStep = newR.width + getMinorSpacing();

			rowState.cursorX += vStep;
			rowState.rowWidth += vStep;

			rowState.rowHeight = Math.max(rowState.rowHeight, newR.height);

			// Set the data in the result
			rowState.figures[rowState.count] = f;
			rowState.rectangles[rowState.count] = newR;
			rowState.count++;
		}

		// An empty container skips layoutRow entirely.
		if (rowState.count != 0)
			layoutRow(parent);

		rowState = null;
		
	}

	/**
	 * Layouts a one row using the constraints specified to this layout manager.
	 * 
	 * @param parent
	 *            The figure that is being laid out, which contains the Row
	 *            element.
	 */
	protected void layoutRow(IFigure parent) {
		int offX = 0, offY = 0;
		
		int _majorAlignment = majorAlignment;
		int _minorAlignment = minorAlignment;

		// Adding the spacing back cancels the trailing overshoot. For example, width 100 with
		// rowWidth 80 and spacing 5 gives 25, which centres to 12 by integer division. Other
		// alignments keep the full offset.
		offX = rowState.clientArea.width - rowState.rowWidth + getMinorSpacing();
		switch (_majorAlignment) {
			case ALIGN_CENTER:
				offX /= 2;
				break;
			case ALIGN_LEFTTOP:
				offX = 0;
				break;
		}

		for (int i = 0; i < rowState.count; i++) {
			if (fill) {
				// All children must be of the same height
				rowState.rectangles[i].height = rowState.rowHeight;
			} else {
				// A child taller than the client area gets no offset. For example, client height
				// 20 with a child of 12 gives 8, or 4 when centred.
				int vBar = rowState.rectangles[i].height <= rowState.clientArea.height? rowState.clientArea.height
						- rowState.rectangles[i].height : 0;

				switch (_minorAlignment) {
					case ALIGN_CENTER:
						vBar /= 2;
						break;
					case ALIGN_LEFTTOP:
						vBar = 0;
						break;
				}
				rowState.rectangles[i].y += vBar;
			}

			rowState.rectangles[i].x += offX;
			setBoundsOfChild(parent, rowState.figures[i],
					transposer.t(rowState.rectangles[i]));

		}
		rowState.cursorY += getMajorSpacing() + rowState.rowHeight;
		initRow();		
	}

	/**
	 * Sets the bounds on the child.
	 * 
	 * @param parent
	 *            The parent figure
	 * @param child
	 *            The child's bounds which needs to be set
	 * @param bounds
	 *            The bounds for the child
	 */
	protected void setBoundsOfChild(IFigure parent, IFigure child,
			Rectangle bounds) {
		// The client area lands in the shared SINGLETON rectangle and is used immediately. The
		// given bounds are mutated to be relative to the client origin.
		parent.getClientArea(Rectangle.SINGLETON);
		bounds.translate(Rectangle.SINGLETON.x, Rectangle.SINGLETON.y);
		child.setBounds(bounds);

		// BoundsAwareFigure children are notified after their bounds are set.
		if (child instanceof BoundsAwareFigure) {
			((BoundsAwareFigure) child).boundsChanged(bounds);
		}
	}
}
