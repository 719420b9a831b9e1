/*
 * Edits the column and row counts of a table with two spinners. It fires an "Operation" change
 * only when a count settles on a value that differs from the table's. getOperationParameters then
 * sends both counts as Integers, columns first. A shared typing flag tells a Selection event
 * caused by typing, which waits for Enter or focus loss, from one caused by the arrow buttons,
 * which applies at once.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;

import com.synezo.evc.model.actions.AbstractTable;

/**
 * Editor of a table: its numbers of columns and rows.
 */
public class TableCompo extends PaletteBase {

	private Spinner columns;
	private Spinner rows;
	/** A number typed into a field is taken when typing ends, not at each key; the buttons change it at once. */
	private boolean typing;

	public TableCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		columns = spinner("Columns");
		rows = spinner("Rows");
	}

	private Spinner spinner(String text) {
		new Label(this, SWT.NONE).setText(text);
		Spinner spinner = new Spinner(this, SWT.BORDER);
		// GTK reads an empty field as the minimum, 0, which no table has: the field then gets the
		// table's number back and the table stays as it is
		spinner.setMinimum(0);
		spinner.setMaximum(999);
		Listener changed = e -> {
			// This is resolved at event time, so the columns field is set by then, even though the
			// lambda is built before columns is assigned.
			int number = spinner == columns ? table().getNumColumns() : table().getNumRows();
			// A zero is never applied: the field is set back to the table's count.
			if (spinner.getSelection() == 0) {
				spinner.setSelection(number);
			} else if (e.type == SWT.Selection ? !typing : e.type != SWT.Modify) {
				typing = false;
				if (spinner.getSelection() != number) {
					firePropertyChange("Operation", null, null);
				}
			}
		};
		// Keys that produce a character count as typing; arrow keys produce none, so their steps
		// apply at once.
		spinner.addListener(SWT.KeyDown, e -> typing = e.character != 0);
		spinner.addListener(SWT.MouseDown, e -> typing = false);
		spinner.addListener(SWT.Modify, changed);
		spinner.addListener(SWT.Selection, changed);
		spinner.addListener(SWT.DefaultSelection, changed);
		spinner.addListener(SWT.FocusOut, changed);
		return spinner;
	}

	private AbstractTable table() {
		return (AbstractTable) look;
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		// The values shown here equal the table's counts, so any event they raise fires no change.
		columns.setSelection(table().getNumColumns());
		rows.setSelection(table().getNumRows());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		result.add(parameter(Integer.class, columns.getSelection()));
		result.add(parameter(Integer.class, rows.getSelection()));
		return result;
	}
}
