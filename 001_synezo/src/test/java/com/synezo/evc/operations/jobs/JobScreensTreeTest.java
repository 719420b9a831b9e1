/*
 * Covers the context menus and edit operations of a text cell and of Screens-palette folders, plus
 * the palette group's view of screens. newTable runs before each test and leaves cell pointing at
 * cell (1, 1) of a new text table on home. folder creates a root-level folder through fill. The
 * tests then rename that folder, drop the home screen's folder into it, or list its menu, each
 * checked against undo on the fixture's stack.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.synezo.evc.igu.Commands.MoveFolderCommand;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.OperationAction;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ScreensPaletteGroup;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.operations.actions.folders.ModifyFolderOperation;
import com.synezo.evc.operations.actions.NewPageOperation;
import com.synezo.evc.operations.actions.folders.NewFolderOperation;
import com.synezo.evc.operations.actions.tables.NewTextTableOperation;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Jobs 65, 71, 74, 77 and 79: the context menu of a text cell, Del on text cells, folders and views of the Screens palette. */
public class JobScreensTreeTest extends JobFixture {

	private TextCell cell;

	@Before
	public void newTable() {
		NewTextTableOperation op = new NewTextTableOperation(home.getItemGroup());
		// The table gets no first value, then its position 10,10 and its 300x90 size.
		fill(op, null, new EVCPoint(10, 10), new EVCDimension(300, 90));
		// Cell (1, 1) starts with "sample text", which the Del test expects back after undo.
		cell = (TextCell) ((TextTable) op.getTargetModel()).getCellAtPosition(1, 1);
	}

	@Test
	public void everyOperationOfTheCellMenuHasALabel() throws Exception {
		// The cast is unchecked; each entry is used as an Operation.
		for (Operation op : (List<Operation>) OperationFactory.getOperations(cell, "_contextMenu")) {
			// There is no assertion: the test fails only if looking up a description's label
			// throws.
			OperationAction.getLocalizedString(op.getDescription());
		}
	}

	@Test
	public void delEmptiesTheCellAndUndoGivesItsTextBack() throws Exception {
		// The cell's "_editPart" operation of type 1 runs with no filled values and empties the
		// text.
		run(new OperationCommand(OperationFactory.getOperation(cell, "_editPart", 1)));
		assertEquals("", cell.getText());
		undo();
		assertEquals("sample text", cell.getText());
	}

	@Test
	public void theScreensViewShowsAScreenMadeAfterARefresh() {
		ScreensPaletteGroup screens = new ScreensPaletteGroup(project, "all", "");
		// The group is refreshed before the new screen exists, so a count of 2 shows it picks up
		// the page without another refresh.
		screens.refreshAllChildren();
		fill(new NewPageOperation(project, null), "Second", project.getDefaultTemplate());
		assertEquals(2, screens.getChildren().size());
	}

	private AbstractFolder folder() {
		NewFolderOperation op = new NewFolderOperation(project, null);
		fill(op, "Checkout");
		return (AbstractFolder) op.getTargetModel();
	}

	@Test
	public void theFolderMenuRenamesItAndUndoGivesTheOldName() throws Exception {
		AbstractFolder folder = folder();
		for (Operation op : (List<Operation>) OperationFactory.getOperations(folder, "_contextMenu")) {
			if (op instanceof ModifyFolderOperation) {
				// Only the menu's ModifyFolderOperation runs, with the new name as its single
				// value.
				fill(op, "Pay");
			}
		}
		assertEquals("Pay", folder.getName());
		undo();
		assertEquals("Checkout", folder.getName());
	}

	@Test
	public void aScreenDroppedOnAFolderMovesIntoItAndTheFolderIsRedrawn() {
		// Index 0 of the root is the home screen's folder, which is moved below into the new
		// folder.
		AbstractFolder folder = folder(), screen = project.getFolderManager().getRootFolder().getChildFolders().get(0);
		final List<String> events = new ArrayList<String>();
		folder.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				events.add(evt.getPropertyName());
			}
		});
		// Index 0 puts the screen first among the target folder's children.
		run(new MoveFolderCommand(screen, folder, 0));
		assertSame(screen, folder.getChildFolders().get(0));
		// The target folder must fire its redraw event before any other change event.
		assertEquals("refreshFolder", events.get(0));
		undo();
		// Undo puts the screen's folder back at index 0 of the root.
		assertSame(screen, project.getFolderManager().getRootFolder().getChildFolders().get(0));
	}
}
