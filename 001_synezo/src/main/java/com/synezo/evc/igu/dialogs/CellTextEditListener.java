/*
 * Writes the text of one cell editor back into its table row when the editor loses focus or gets
 * Enter or Escape, then keeps the table's row count in step. It asks the owning
 * TableCellEditorListener to classify the row as full, empty or mixed. On that basis it appends a
 * blank row after a completed last row or removes an emptied inner row. It then fires a change on
 * the ValueTableComposite's change support.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

class CellTextEditListener implements Listener {
	private String originalText;

	final TableCellEditorListener owner;
	private final TableItem item;
	private final int rowIndex;

	private final Text editor;
	private final int columnIndex;

	/**
	 * 
	 * @param owner
	 * @param item
	 * @param row
	 * @param text
	 * @param column
	 */
	CellTextEditListener(TableCellEditorListener owner, TableItem item, int row,
			Text text, int column) {
		this.owner = owner;
		this.item = item;
		this.rowIndex = row;
		this.editor = text;
		this.columnIndex = column;
	}

	
	
	/**
	 * compareItem gives 1 when no cell is empty, -1 when all are, and 0 otherwise or for a
	 * disposed row. If the last counted row becomes full, the count grows by one, and a new
	 * TableItem is created once the count reaches the table's real item count. An all-empty row
	 * above the last is removed and the count shrinks. This returns true after any full row or
	 * removal, and false for mixed rows or an empty last row.
	 */
	private boolean applyEdit() {
		// 1: no cell of the row is empty, -1: all cells of the row are empty
		int updateResponse = TableCellEditorListener.compareItem(owner, this.item);
		if (updateResponse == 1&&rowIndex == ValueTableComposite.getItemCount(TableCellEditorListener.getTable(owner)) - 1) {
				ValueTableComposite.setItemCount(TableCellEditorListener.getTable(owner), ValueTableComposite.getItemCount(TableCellEditorListener.getTable(owner)) + 1);
				if (ValueTableComposite.getItemCount(TableCellEditorListener.getTable(owner)) == ValueTableComposite
						.getTable(TableCellEditorListener.getTable(owner)).getItemCount()) {
					new TableItem(ValueTableComposite.getTable(TableCellEditorListener.getTable(owner)), SWT.NONE);
				}

				return true;
		} else if (updateResponse == -1&&rowIndex < ValueTableComposite.getItemCount(TableCellEditorListener.getTable(owner)) - 1) {
			ValueTableComposite.setItemCount(TableCellEditorListener.getTable(owner), ValueTableComposite.getItemCount(TableCellEditorListener.getTable(owner)) - 1);
			ValueTableComposite.getTable(TableCellEditorListener.getTable(owner)).remove(rowIndex);
			return true;
		}
		else if (updateResponse == 1){
			return true;
		}
		return false;
	}



	@Override
	public void handleEvent(final Event event) {
		if (item.isDisposed()) {
			return;
		}
		boolean valueChanged = false;
		originalText = item.getText();
		switch (event.type) {
		case SWT.FocusOut:
			item.setText(columnIndex, editor.getText());
			editor.dispose();
			valueChanged = true;
			break;

		case SWT.Traverse:
			switch (event.detail) {
			// There is no break here, so Enter falls through into the Escape case: it stores the
			// text and also disposes the editor. Escape alone disposes without storing.
			case SWT.TRAVERSE_RETURN:
				item.setText(columnIndex, editor.getText());
				valueChanged = true;
			case SWT.TRAVERSE_ESCAPE:
				editor.dispose();
				// Setting doit to false stops the traversal key from reaching the table or the
				// shell after the edit ends.
				event.doit = false;
				valueChanged =true;
			}

			break;
		}
		// applyEdit runs first, so rows are adjusted even when valueChanged is false, for example
		// on a Tab traversal. The change event fires only when both are true.
		if(applyEdit()&&valueChanged)
			ValueTableComposite.getChangeSupport(TableCellEditorListener.getTable(owner)).firePropertyChange(ValueTableComposite.tableType, null,
					null);
	}

}
