/*
 * Builds folders, screens and events through fill on the fixture's stack and walks undo and redo
 * over them. The first test keeps a reference to the root folder's child list, and its last
 * assertion reads that same list. The second test adds the target screen directly to the project,
 * outside the stack, so only the button and its events can be undone.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.operations.actions.NewButtonOperation;
import com.synezo.evc.operations.actions.NewPageOperation;
import com.synezo.evc.operations.actions.folders.NewFolderOperation;
import com.synezo.evc.operations.events.NewQuickEventOperation;
import com.synezo.evc.operations.events.RemoveEventOperation;

import java.util.List;

import org.junit.Test;

/** Jobs 72, 73 (new screen and folder of the Screens palette) and 85, 86 (quick event, remove events). */
public class JobScreensEventsTest extends JobFixture {

	@Test
	public void newScreenGoesIntoTheNewFolderAndUndoTakesBothAway() {
		NewFolderOperation newFolder = new NewFolderOperation(project, null);
		fill(newFolder, "Checkout");
		AbstractFolder folder = (AbstractFolder) newFolder.getTargetModel();
		List<AbstractFolder> root = project.getFolderManager().getRootFolder().getChildFolders();
		// The root already holds the home screen's folder at index 0, so the new folder comes
		// after it.
		assertSame(folder, root.get(1));
		NewPageOperation taken = new NewPageOperation(project, folder);
		// Left unfilled, the page operation's parameters fail checkParameters with -1.
		assertEquals(-1, taken.checkParameters(taken.getExtraModels()));

		// The name is stored trimmed as "Pay", and the page is wrapped in a canvas folder placed
		// first in the new folder.
		fill(new NewPageOperation(project, folder), " Pay ", project.getDefaultTemplate());
		Screen pay = project.getScreens().get(1);
		assertEquals("Pay", pay.getName());
		assertSame(pay, ((CanvasFolder) folder.getChildFolders().get(0)).getAbstractCanvas());
		undo();
		assertEquals(1, project.getScreens().size());
		assertTrue(folder.getChildFolders().isEmpty());
		redo();
		assertSame(pay, project.getScreens().get(1));
		undo();
		// Two undos take away the page and then the folder, leaving the root with only the home
		// screen's folder.
		undo();
		assertEquals(1, root.size());
	}

	@Test
	public void quickEventLinksTheItemToAScreenAndRemoveEventsTakesItAway() {
		Screen details = new Screen("Details", project.getDefaultTemplate(), project);
		project.addScreen(details);
		NewButtonOperation newButton = new NewButtonOperation(home);
		create(newButton, 10, 10);
		Button button = (Button) newButton.getTargetModel();

		// The quick event takes the target screen as its only value. It adds a navigation event to
		// that screen as the button's first action and marks the target accessible.
		fill(new NewQuickEventOperation(button), details);
		assertSame(details, ((ScreenNavigationEvent) button.getEventFirer().getEventActions().get(0)).getScreen());
		assertTrue(details.isAccessible());
		undo();
		assertTrue(button.getEventFirer().getEventActions().isEmpty());
		redo();

		RemoveEventOperation remove = new RemoveEventOperation(button);
		// With no values, fill runs the operation with its own parameters, which removes every
		// event action of the button.
		fill(remove);
		assertFalse(button.getEventFirer().hasEventActions());
		undo();
		redo();
		// After undo, redo and undo again, exactly one event must be back, pointing at the same
		// screen object.
		undo();
		assertEquals(1, button.getEventFirer().getEventActions().size());
		assertSame(details, ((ScreenNavigationEvent) button.getEventFirer().getEventActions().get(0)).getScreen());
	}
}
