/*
 * Edit part for a table line: a thin figure placed by the line's position and size, transparent
 * until a background colour is set. Dragging goes through a TableCellResizeTracker made for this
 * part, and isOnLine tests points against the bounds with a small tolerance. Leaving the figure or
 * any refresh clears the highlight. A _layout change refreshes only the visuals.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractLookEditPart;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.TableCellResizeTracker;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.TableLine;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;

/**
 * Part of a column or row line of a table, drawn over the cells in the editor. Dragging it resizes
 * the cells on both sides; the line lights up while the pointer is on it.
 */
public class TableLineEditPart extends AbstractLookEditPart {

	/** Distance in pixels from the line that still counts as on it. */
	private static final int TOLERANCE = 2;

	@Override
	protected IFigure createFigure() {
		Figure f = new Figure() {
			@Override
			public void setBackgroundColor(org.eclipse.swt.graphics.Color bg) {
				super.setBackgroundColor(bg);
				// Opaque only while a colour is set, so null both clears and hides the highlight.
				setOpaque(bg != null);
			}
		};
		f.setOpaque(false);
		// The tool lights the line while the pointer is on it; leaving clears the highlight.
		f.addMouseMotionListener(new MouseMotionListener.Stub() {
			@Override
			public void mouseExited(MouseEvent me) {
				getFigure().setBackgroundColor(null);
			}
		});
		return f;
	}

	public TableLine getTableLine() {
		return (TableLine) getModel();
	}

	/** True when the point, relative to the line's figure, is on the line. */
	public boolean isOnLine(Point p) {
		// Expanded by TOLERANCE on each side, e.g. a line at x 100 and 1 wide accepts x from 98 to
		// 102.
		Rectangle r = getFigure().getBounds().getCopy().expand(TOLERANCE, TOLERANCE);
		return r.contains(p);
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		EVCPoint position = getTableLine().getPosition();
		EVCDimension size = getTableLine().getSize();
		// Without both values, the figure keeps its previous bounds.
		if (position != null && size != null) {
			setBounds(position, size);
		}
		// Any refresh drops a highlight left over from the pointer.
		getFigure().setBackgroundColor(null);
	}

	/**
	 * No policies are installed; dragging is handled by the tracker alone.
	 */
	@Override
	protected void createEditPolicies() {
	}

	@Override
	public DragTracker getDragTracker(Request request) {
		// A new tracker is made for each drag request, bound to this line.
		return new TableCellResizeTracker(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("_layout".equals(evt.getPropertyName())) {
			refreshVisuals();
		} else {
			super.propertyChange(evt);
		}
	}
}
