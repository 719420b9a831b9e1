/*
 * Puts a label reading Hello world on the home screen and opens the find dialog without blocking.
 * It types WORLD and fires the default-selection event that Return would send. It then expects
 * exactly one row in the results table, with the label's text in its third column. After selecting
 * that row and closing the dialog, no dialog may remain registered in FindAction. A recursive
 * depth-first search finds the field and the table in the shell.
 */
package com.synezo.evc.igu.actions;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.model.actions.Label;
import com.synezo.evc.operations.jobs.JobFixture;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Job 40: Edit > Find opens the search dialog; a search (Return in its field) lists the item whose text matches. */
public class FindActionTest extends JobFixture {

	@Test
	public void returnInTheFieldListsTheItemWithTheText() {
		Label label = new Label(home.getItemGroup());
		label.setText("Hello world");
		home.addIItem(label);
		rectangle(10, 10);
		TrackedDialog dialog = new TrackedDialog(new FindAction(), new Shell(), project, "");
		// Keeps open from waiting for the dialog to close, so the test can drive it.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell shell = dialog.getShell();
		Text field = find(shell, Text.class);
		// Upper case while the label reads Hello world, so the search must ignore case to find it.
		field.setText("WORLD");
		field.notifyListeners(SWT.DefaultSelection, new Event()); // Return in the field
		Table results = find(shell, Table.class);
		assertEquals(1, results.getItemCount());
		// Index 2 is the column holding the item's text.
		assertEquals("Hello world", results.getItem(0).getText(2));
		results.select(0);
		results.notifyListeners(SWT.Selection, new Event());
		dialog.close();
		assertEquals(0, FindAction.getOpenDialogs().size());
	}

	private static <T extends Control> T find(Control control, Class<T> type) {
		// Returns the control itself when it has the type, otherwise the first match in
		// depth-first child order, or null, so the first Text or Table in the tree is the one
		// taken.
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
