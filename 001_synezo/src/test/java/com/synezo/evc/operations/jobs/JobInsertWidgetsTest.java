/*
 * Checks the web-content tools of the Widgets palette: a browser item placed by a click, the
 * editors chosen for Flash and web-site items, and what the web-site editor sends back. The editor
 * tests build their widgets in a throwaway Shell disposed in finally. Only the browser test goes
 * through the fixture's stack.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.FlashCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.WebsiteCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.LookEditorFactory;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.operations.actions.NewBrowserHtmlOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** Job 27 (web content from the Widgets palette). */
public class JobInsertWidgetsTest extends JobFixture {

	@Test
	public void aClickedWebContentToolPutsItsItemInTheScreenWithTheDefaultSize() {
		// With no area registered, the item lands at the origin with a 300x200 size, as the
		// asserts below check.
		RuntimeInfo.getInstance().resetPageAction(); // a click gives the point alone, no area
		NewBrowserHtmlOperation op = new NewBrowserHtmlOperation(home);
		// The operation's own unfilled parameters are passed, as a form left untouched would pass
		// them.
		run(new FilledOperationCommand(op, op.getExtraModels()));
		BrowserItem item = (BrowserItem) op.getTargetModel();
		assertTrue(home.getIItems().contains(item));
		assertEquals(new EVCPoint(0, 0), item.getPosition());
		assertEquals(new EVCDimension(300, 200), item.getSize());
	}

	@Test
	public void aSelectedFlashOrWebSiteItemShowsItsOwnEditor() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// The items are built directly, never through a command, so nothing reaches the stack.
			assertTrue(LookEditorFactory.createEditor(new FlashItem(home.getItemGroup()), shell) instanceof FlashCompo);
			assertTrue(LookEditorFactory.createEditor(new WebsiteItem(home.getItemGroup()), shell) instanceof WebsiteCompo);
		} finally {
			shell.dispose();
		}
	}

	/** The Folder field as shown is not sent again, so a Return there does not copy the folder once more. */
	@Test
	public void anUnchangedWebSiteFolderIsNotSent() throws Exception {
		WebsiteItem item = new WebsiteItem(home.getItemGroup());
		// initDir gives the item a real folder for its editor to show.
		item.initDir(tmp.newFolder("site"));
		Shell shell = new Shell(Display.getDefault());
		try {
			// A null first parameter means the shown folder is not sent back. The test only opens
			// the editor and runs nothing.
			assertNull(((WebsiteCompo) LookEditorFactory.createEditor(item, shell)).getOperationParameters().get(0).getValue());
		} finally {
			shell.dispose();
		}
	}
}
