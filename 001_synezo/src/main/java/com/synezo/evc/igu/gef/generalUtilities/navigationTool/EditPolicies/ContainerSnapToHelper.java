/*
 * Extends GEF's geometry snapping so moved items also snap to lines of their container's client
 * area, not only to the lines of sibling children.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.SnapToGeometry;

/**
 * Snaps moved items to the edges and the centre of their container as well as to the other
 * children.
 */
public class ContainerSnapToHelper extends SnapToGeometry {

	public ContainerSnapToHelper(GraphicalEditPart container) {
		super(container);
	}

	@Override
	protected void populateRowsAndCols(List parts) {
		// This must run first, because it builds the rows and cols arrays that the container lines
		// are appended to.
		super.populateRowsAndCols(parts);
		Rectangle r = container.getContentPane().getClientArea().getCopy();
		rows = append(rows, r.y, r.y + r.height / 2, r.bottom() - 1);
		// For a client area at x 10 with width 200, this adds columns 10, 110 and 209; the last is
		// right() minus one.
		cols = append(cols, r.x, r.x + r.width / 2, r.right() - 1);
	}

	private Entry[] append(Entry[] entries, int start, int middle, int end) {
		Entry[] result = new Entry[entries.length + 3];
		System.arraycopy(entries, 0, result, 0, entries.length);
		// Types -1, 0 and 1 mark a leading edge, a centre and a trailing edge, the way
		// SnapToGeometry classifies its entries.
		result[entries.length] = new Entry(-1, start) {};
		result[entries.length + 1] = new Entry(0, middle) {};
		result[entries.length + 2] = new Entry(1, end) {};
		return result;
	}
}
