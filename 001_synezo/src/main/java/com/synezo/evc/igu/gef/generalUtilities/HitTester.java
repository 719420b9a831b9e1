/*
 * Decides which special zone of a table, list, grid or menu a pointer location falls in, and which
 * columns or rows lie under it. hitTest climbs from the deepest part at the location through its
 * parents and returns the first one that matches the requested HitType, and callers try the types
 * in getHitTypes order. The index helpers compare the location with the absolute bounds of a
 * list's or table's children, so every location must be in absolute viewer coordinates.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import com.synezo.evc.igu.gef.form.TableLineEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListItemEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuEditPart;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.Table;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Tests a viewer location against the header bands of tables and lists, table lines and the
 * borders of tables, grids and menus. Locations are absolute viewer coordinates.
 */
public class HitTester {

	/** Width in pixels of header bands and borders. */
	private static final int BAND = 6;

	/**
	 * Declaration order of HitType, so TABLE_LINE is tried first and MENU last; reordering the
	 * enum changes which zone wins when several match.
	 */
	private static final HitType[] ORDER = HitType.values();

	/** The hit types in the order they must be tested. */
	public static HitType[] getHitTypes() {
		return ORDER;
	}

	/**
	 * The part hit with the given type, paired with the type, or null when the location is not in
	 * that zone.
	 */
	public static Pair<EditPart, HitType> hitTest(EditPartViewer viewer, Point p, HitType type) {
		// Starts at the part under the point and walks up, so an inner table's band wins over an
		// enclosing grid's border; a null from findObjectAt ends the walk with null.
		for (EditPart ep = viewer.findObjectAt(p); ep != null; ep = ep.getParent()) {
			if (!(ep instanceof GraphicalEditPart)) {
				continue;
			}
			Rectangle r = bounds(ep);
			Object model = ep.getModel();
			boolean hit;
			switch (type) {
				case TABLE_LINE: hit = ep instanceof TableLineEditPart; break;
				// Header band example: a table whose absolute top is y=100 is hit for y=104, which
				// is below 106, but not for y=106.
				case TABLE_COLUMN: hit = model instanceof Table && p.y < r.y + BAND; break;
				case TEXT_TABLE_COLUMN: hit = model instanceof TextTable && p.y < r.y + BAND; break;
				case TABLE_ROW: hit = model instanceof Table && p.x < r.x + BAND; break;
				case TEXT_TABLE_ROW: hit = model instanceof TextTable && p.x < r.x + BAND; break;
				case COLUMN: hit = ep instanceof ListEditPart && p.y < r.y + BAND; break;
				case ROW: hit = ep instanceof ListEditPart && p.x < r.x + BAND; break;
				case TABLE: hit = model instanceof Table && onBorder(r, p); break;
				case TEXT_TABLE: hit = model instanceof TextTable && onBorder(r, p); break;
				case GRID: hit = model instanceof GridView && onBorder(r, p); break;
				default: hit = ep instanceof MenuEditPart && onBorder(r, p); break;
			}
			if (hit) {
				return new Pair<EditPart, HitType>(ep, type);
			}
		}
		return null;
	}

	/** Index of the list column under the location, or -1. */
	public static int getColumnIndex(Point p, EditPart listPart) {
		// Only the first ListItemEditPart row is measured and its children are taken as the
		// columns; a miss there gives -1 without trying later rows.
		for (Object row : listPart.getChildren()) {
			if (row instanceof ListItemEditPart) {
				List cols = ((EditPart) row).getChildren();
				for (int i = 0; i < cols.size(); i++) {
					Rectangle r = bounds((EditPart) cols.get(i));
					if (p.x >= r.x && p.x < r.right()) {
						return i;
					}
				}
				return -1;
			}
		}
		return -1;
	}

	/** The list row under the location, or null. */
	public static EditPart getRowEditPart(Point p, EditPart listPart) {
		for (Object row : listPart.getChildren()) {
			Rectangle r = bounds((EditPart) row);
			if (row instanceof ListItemEditPart && p.y >= r.y && p.y < r.bottom()) {
				return (EditPart) row;
			}
		}
		return null;
	}

	/** The table columns covered by the cells under the location's x. */
	public static ArrayList<Integer> getColumnIndexes(Point p, EditPart tablePart) {
		return indexes(p, tablePart, true);
	}

	/** The table rows covered by the cells under the location's y. */
	public static ArrayList<Integer> getRowIndexes(Point p, EditPart tablePart) {
		return indexes(p, tablePart, false);
	}

	private static ArrayList<Integer> indexes(Point p, EditPart tablePart, boolean columns) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (Object child : tablePart.getChildren()) {
			EditPart ep = (EditPart) child;
			if (!(ep.getModel() instanceof ITableCell)) {
				continue;
			}
			ITableCell cell = (ITableCell) ep.getModel();
			Rectangle r = bounds(ep);
			// Ranges are half-open, so a point on a cell's right or bottom edge belongs to the
			// next cell.
			boolean in = columns ? p.x >= r.x && p.x < r.right() : p.y >= r.y && p.y < r.bottom();
			if (in) {
				int first = columns ? cell.getColumn() : cell.getRow();
				int span = columns ? cell.getColSpan() : cell.getRowSpan();
				// Spans below 1 count as 1, so a cell at column 2 with span 3 adds 2, 3 and 4,
				// each index kept once in first-seen order.
				for (int i = first; i < first + Math.max(1, span); i++) {
					if (!result.contains(i)) {
						result.add(i);
					}
				}
			}
		}
		return result;
	}

	private static boolean onBorder(Rectangle r, Point p) {
		// True only in the outer 6-pixel frame: inside the bounds but outside them shrunk by BAND
		// on every side.
		return r.contains(p) && !r.getCropped(new org.eclipse.draw2d.geometry.Insets(BAND)).contains(p);
	}

	private static Rectangle bounds(EditPart ep) {
		// Works on a copy because translateToAbsolute changes the rectangle in place, and the
		// figure's own bounds must stay untouched.
		Rectangle r = ((GraphicalEditPart) ep).getFigure().getBounds().getCopy();
		((GraphicalEditPart) ep).getFigure().translateToAbsolute(r);
		return r;
	}
}
