/*
 * Commits a BooleanCellEditor's value when its combo selection changes.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/** Selection in the combo of a BooleanCellEditor: keeps the chosen index and commits the value. */
class FindDialog implements SelectionListener {
	final BooleanCellEditor editor;

	FindDialog(BooleanCellEditor editor) {
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e) {
		// The index is stored before commit, so the committed value reflects the new choice.
		BooleanCellEditor.setIndex(editor, editor.combo.getSelectionIndex());
		editor.commit();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection, such as Return in the combo, commits without reading the index again.
		editor.commit();
	}
}
