/*
 * Opens an in-place Text editor over the table cell under the event point. The cell is hosted
 * through one TableEditor that is created once and reused for every edit. The Text's focus-out and
 * traversal events go to a CellTextEditListener, which later calls compareItem back to decide
 * whether rows are added or removed.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

class TableCellEditorListener implements Listener {
	/**
	 * Results of compareItem: 0 for mixed or disposed rows, 1 for full rows, -1 for empty rows.
	 */
	private static final int EQUAL = 0;
	private static final int AFTER = 1;
	private static final int BEFORE = -1;

	private TableEditor editor;

	final ValueTableComposite table;

	public TableCellEditorListener(ValueTableComposite valueTableComposite) {
		table = valueTableComposite;
		editor = new TableEditor(ValueTableComposite.getTable(table));
		editor.horizontalAlignment = SWT.LEFT;
		// Makes the Text fill the cell's full width.
		editor.grabHorizontal = true;
	}

	@Override
	public void handleEvent(Event event) {
		Rectangle clientArea = ValueTableComposite.getTable(table).getClientArea();
		Point pt = new Point(event.x, event.y);
		int index = ValueTableComposite.getTable(table).getTopIndex();
		// The scan runs from the top visible row up to the logical item count, stopping early at
		// the table's last real item.
		while (index < ValueTableComposite.getItemCount(table)) {
			boolean visible = false;
			final TableItem item = ValueTableComposite.getTable(table).getItem(index);
			for (int i = 0; i < ValueTableComposite.getTable(table).getColumnCount(); i++) {
				Rectangle rect = item.getBounds(i);
				if (rect.contains(pt)) {
					final int row = index;
					final int column = i;
					final Text text = new Text(ValueTableComposite.getTable(table), SWT.NONE);
					Listener textListener = new CellTextEditListener(this, item, row, text, column);
					text.addListener(SWT.FocusOut, textListener);
					text.addListener(SWT.Traverse, textListener);
					editor.setEditor(text, item, i);
					// The Text starts with the cell's text fully selected, so typing replaces it.
					text.setText(item.getText(i));
					text.selectAll();
					text.setFocus();
					return;
				}
				if (!visible && rect.intersects(clientArea)) {
					visible = true;
				}
			}
			// If no column of this row overlaps the client area, the rows below are off-screen, so
			// the scan stops.
			if (!visible)
				return;
			if (index >= ValueTableComposite.getTable(table).getItemCount()-1){
				return;
			}
			index++;
		}
	}


	/**
	 * Compares the cells of a row.
	 * @param item
	 * @return 0 if the row is disposed or only some of its cells are empty,
	 *         -1 if all its cells are empty, 1 if none of them is empty
	 */
	private int compareItem(TableItem item) {
		if (item.isDisposed()){
			return EQUAL;
		}
		// The first cell sets the expected state and any cell that differs gives EQUAL. For
		// example, ("a","") gives 0, ("","") gives -1 and ("a","b") gives 1. With one column the
		// loop is skipped.
		boolean firstIsEmpty = item.getText(0).trim().equals("");
		for (int i = 1; i < ValueTableComposite.getTable(table).getColumnCount(); i++) {
			if (item.getText(i).trim().equals("")) {
				if (!firstIsEmpty) {
					return EQUAL;
				}
			} else {
				if (firstIsEmpty) {
					return EQUAL;
				}
			}
		}
		if (firstIsEmpty){
			return BEFORE;
		}
		return AFTER;
	}

	static int compareItem(TableCellEditorListener listener, TableItem item) {
		return listener.compareItem(item);
	}

	static ValueTableComposite getTable(TableCellEditorListener listener) {
		return listener.table;
	}

}
