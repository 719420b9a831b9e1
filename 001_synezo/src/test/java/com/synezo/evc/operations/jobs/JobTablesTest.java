/*
 * Tests the Table menu operations and the size properties on a text table, and checks that undo
 * and redo put the grid back. Before each test a fresh 3 by 3 table is made in home's item group
 * at (10, 10), 300 by 90. cell reads the grid by column then row, so a merged cell shows up at
 * every position it covers. Each change goes through the inherited run, then undo and redo check
 * that row counts, column counts, cell positions and line positions come back. One test builds the
 * table's property editor in an SWT shell and drives its Columns spinner with synthetic events.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.LookEditorFactory;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.operations.actions.ModifyRichTextOperation;
import com.synezo.evc.operations.actions.tables.MergeCellsOperation;
import com.synezo.evc.operations.actions.tables.ModifyTableOperation;
import com.synezo.evc.operations.actions.tables.NewColumnAfterOperation;
import com.synezo.evc.operations.actions.tables.NewColumnBeforeOperation;
import com.synezo.evc.operations.actions.tables.NewRowAfterOperation;
import com.synezo.evc.operations.actions.tables.NewRowBeforeOperation;
import com.synezo.evc.operations.actions.tables.NewTableColumnOperation;
import com.synezo.evc.operations.actions.tables.NewTableRowOperation;
import com.synezo.evc.operations.actions.tables.NewTextTableOperation;
import com.synezo.evc.operations.actions.tables.SelectColumnOperation;
import com.synezo.evc.operations.actions.tables.SelectRowOperation;
import com.synezo.evc.operations.actions.tables.SplitHorizontallyOperation;
import com.synezo.evc.operations.actions.tables.SplitVerticallyOperation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.junit.Before;
import org.junit.Test;

/** Jobs 63 to 70: a text table made with Table > New table, then the Table menu on its cells and its size in Properties. */
public class JobTablesTest extends JobFixture {

	private TextTable table;

	@Before
	public void newTable() {
		NewTextTableOperation op = new NewTextTableOperation(home.getItemGroup());
		fill(op, null, new EVCPoint(10, 10), new EVCDimension(300, 90));
		// After fill has run the operation, its target model is the table it created.
		table = (TextTable) op.getTargetModel();
	}

	private TextCell cell(int column, int row) {
		return (TextCell) table.getCellAtPosition(column, row);
	}

	@Test
	public void newTableHasThreeByThreeSampleCellsAndUndoTakesItAway() {
		assertSame(table, home.getIItems().get(0));
		assertEquals(3, table.getNumColumns());
		assertEquals(3, table.getNumRows());
		assertEquals("sample text", cell(2, 2).getText());
		// The 300 width spread over 3 columns gives 100 per cell.
		assertEquals(100, cell(2, 2).getSize().width);
		undo();
		assertTrue(home.getIItems().isEmpty());
		redo();
		assertSame(table, home.getIItems().get(0));
	}

	@Test
	public void columnsAndRowsGoBeforeOrAfterTheCellAndUndoPutsTheTableBack() {
		TextCell middle = cell(1, 1);
		// A column inserted before the middle cell shifts it from column 1 to 2, and the column
		// added after it leaves it there, making 5 columns.
		run(new OperationCommand(new NewColumnBeforeOperation(middle)));
		assertSame(middle, cell(2, 1));
		run(new OperationCommand(new NewColumnAfterOperation(middle)));
		assertEquals(5, table.getNumColumns());
		assertSame(middle, cell(2, 1));
		run(new OperationCommand(new NewRowBeforeOperation(middle)));
		run(new OperationCommand(new NewRowAfterOperation(middle)));
		assertEquals(5, table.getNumRows());
		// In the same way, the row before moves the middle cell from row 1 to 2, and the row after
		// leaves it there.
		assertSame(middle, cell(2, 1 + 1));
		undo();
		undo();
		undo();
		undo();
		assertEquals(3, table.getNumColumns());
		assertEquals(3, table.getNumRows());
		assertSame(middle, cell(1, 1));
		// The four undos run in reverse order, and the cell's own column field is back to 1, not
		// only its grid position.
		assertEquals(1, middle.getColumn());
		// Redo reapplies only the first insertion, the column before, so the middle cell is in
		// column 2 again.
		redo();
		assertSame(middle, cell(2, 1));
	}

	@Test
	public void aCellOfANewRowTakesTypedText() {
		run(new OperationCommand(new NewRowAfterOperation(cell(1, 1))));
		TextCell added = cell(1, 2);
		fill(new ModifyRichTextOperation(added), "hello");
		assertEquals("hello", added.getText());
		// The first range ends at 5, the length of "hello".
		assertEquals(5, added.getRanges().get(0).getEnd());
		undo();
		// Undo leaves the added cell empty, not with sample text.
		assertEquals("", added.getText());
	}

	@Test
	public void aColumnOrRowRefusedAtTheSizeLimitIsUndoneAndRedoneAsNoChange() {
		// At 9990 by 9990 neither a column nor a row is added, and undoing and redoing those
		// refused operations must still leave the grid at 3 by 3.
		table.setSize(9990, 9990);
		run(new OperationCommand(new NewTableColumnOperation(table)));
		run(new OperationCommand(new NewTableRowOperation(table)));
		undo();
		undo();
		redo();
		redo();
		assertEquals(3, table.getNumColumns());
		assertEquals(3, table.getNumRows());
	}

	@Test
	public void aRowGoesBeforeACellOfATableTooWideForAnotherColumn() {
		// Only the width is at the limit, so a row, which grows only the height, is still added.
		table.setSize(9990, 90);
		run(new OperationCommand(new NewRowBeforeOperation(cell(1, 1))));
		assertEquals(4, table.getNumRows());
	}

	@Test
	public void redoOfASplitPutsTheColumnLinesBackWhereTheSplitPutThem() {
		run(new OperationCommand(new SplitVerticallyOperation(cell(0, 1))));
		// The column line positions are recorded in list order, so the comparison after redo also
		// checks their order.
		List<EVCPoint> split = linePositions();
		undo();
		redo();
		assertEquals(split, linePositions());
	}

	private List<EVCPoint> linePositions() {
		List<EVCPoint> positions = new ArrayList<EVCPoint>();
		for (TableLine line : table.getTableLineCols()) {
			positions.add(line.getPosition());
		}
		return positions;
	}

	@Test
	public void theSizeInPropertiesResizesTheTableAndUndoGivesItsSizeBack() {
		// 4 columns and 2 rows at 100 wide and 30 high (300 by 90 over 3 by 3) give 400 by 60.
		fill(new ModifyTableOperation(table), 4, 2);
		assertEquals(new EVCDimension(400, 60), table.getSize());
		undo();
		// Undo brings back both the row count and the old size.
		assertEquals(3, table.getNumRows());
		assertEquals(new EVCDimension(300, 90), table.getSize());
	}

	/**
	 * Job 70: GTK reads an emptied Columns field as the spinner's minimum; Return then leaves the table
	 * as it is. A typed number is taken once, when typing ends; a button click at once.
	 */
	@Test
	public void theColumnsFieldTakesNoEmptyNumberATypedOneWhenTypingEndsAndAClickAtOnce() {
		Shell shell = new Shell(Display.getDefault());
		PaletteBase compo = LookEditorFactory.createEditor(table, shell);
		List<Object> changes = new ArrayList<Object>();
		// Every property change is recorded, and the count shows when the spinner's value was
		// taken.
		compo.addPropertyChangeListener(changes::add);
		Spinner columns = (Spinner) compo.getChildren()[1];
		// The emptied field is read as the minimum. After Return the spinner shows the table's 3
		// columns again, and nothing has changed.
		columns.setSelection(columns.getMinimum());
		columns.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(3, columns.getSelection());
		Event key = new Event();
		key.character = '1';
		// A key press marks typing in progress, so the Selection event that follows fires no
		// change.
		columns.notifyListeners(SWT.KeyDown, key);
		columns.setSelection(1);
		columns.notifyListeners(SWT.Selection, new Event());
		assertEquals(0, changes.size());
		columns.setSelection(12);
		// Return ends the typing and takes the typed 12 once.
		columns.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(1, changes.size());
		// A mouse press marks a button click, so the next Selection is taken at once, making the
		// second change.
		columns.notifyListeners(SWT.MouseDown, new Event());
		columns.setSelection(4);
		columns.notifyListeners(SWT.Selection, new Event());
		shell.dispose();
		assertEquals(2, changes.size());
	}

	@Test
	public void selectRowAndColumnSelectEveryCellOfTheLine() {
		final List<Object> selected = new ArrayList<Object>();
		for (ITableCell c : table.getCellList()) {
			((TextCell) c).addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Only selectEvent notices are recorded, with their source cell, in the order
					// the cells fire them.
					if ("selectEvent".equals(evt.getPropertyName())) {
						selected.add(evt.getSource());
					}
				}
			});
		}
		run(new OperationCommand(new SelectRowOperation(cell(1, 2))));
		// Selecting a row selects its three cells from left to right, and selecting a column
		// selects its cells from top to bottom.
		assertEquals(Arrays.asList(cell(0, 2), cell(1, 2), cell(2, 2)), selected);
		selected.clear();
		run(new OperationCommand(new SelectColumnOperation(cell(1, 2))));
		assertEquals(Arrays.asList(cell(1, 0), cell(1, 1), cell(1, 2)), selected);
	}

	@Test
	public void mergedCellsCoverTheirPlaceAndSplitsAddCellsUndoneInTurn() {
		TextCell first = cell(0, 0), second = cell(1, 0);
		MergeCellsOperation merge = new MergeCellsOperation(first);
		// The cell given to the constructor is the one kept, and setModels names every cell to
		// merge.
		merge.setModels(Arrays.asList(first, second));
		run(new OperationCommand(merge));
		assertEquals(2, first.getColSpan());
		// The merged cell spans 2 columns and is found at the position the second cell had.
		assertSame(first, cell(1, 0));
		// A vertical split adds a column and a horizontal split adds a row, each to 4.
		run(new OperationCommand(new SplitVerticallyOperation(cell(2, 2))));
		assertEquals(4, table.getNumColumns());
		run(new OperationCommand(new SplitHorizontallyOperation(cell(0, 2))));
		assertEquals(4, table.getNumRows());
		undo();
		// The two undos reverse the splits, and the third undo reverses the merge, giving the
		// second cell back its place.
		undo();
		assertEquals(3, table.getNumColumns());
		assertEquals(3, table.getNumRows());
		undo();
		assertEquals(1, first.getColSpan());
		assertSame(second, cell(1, 0));
		// Redo reapplies only the merge.
		redo();
		assertSame(first, cell(1, 0));
	}
}
