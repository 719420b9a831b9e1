/*
 * Plays a user creating a new prototype while Application runs on the main thread against the
 * in-process platform. A daemon thread waits for the main window, runs New prototype and presses
 * Create, then waits for a LayoutEditor to become active. It records what the editor shows and how
 * it reacts into seen, and always runs Exit at the end. The main thread checks seen only after
 * Application.run returns. Every UI access happens inside syncExec.
 */
package com.synezo.evc.igu.main.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.BorderChooserItem;
import com.synezo.evc.igu.main.PlatformFixture;
import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.projects.EVCProjectManagerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.gef.EditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.PlatformUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 12: File > New prototype, then Create on the device panel, copies the empty template into
 * the work folder and opens it in a LayoutEditor whose viewer shows the first screen, beside the
 * five palettes. Equinox runs in-process through PlatformFixture (needs a display).
 */
public class LayoutEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The entries come in a fixed order: the first edit part's model, the current project's first
	 * screen, the ids of the five palettes that have a tab, the two key results, then the border
	 * flag. That makes 10 entries, with the three booleans at indices 7 to 9.
	 */
	private final List<Object> seen = new ArrayList<Object>();

	@Test
	public void newPrototypeOpensTheEditorOnItsFirstScreen() throws Exception {
		PlatformFixture.start(tmp);
		try {
			Thread user = new Thread() {
				public void run() {
					// false waits for the window only, not for an editor.
					waitFor(false);
					Display.getDefault().syncExec(() -> {
						Application.mainActions.getRegistry().getAction(ActionRegistry2.NEW_PROTOTYPE_ACTION).run();
						// The Create button can sit at any depth inside the sliding panel's
						// composites, so press searches them recursively.
						press(PresentationController.getInstance().getSlidingPanel(), "Create");
					});
					waitFor(true); // the editor opens a few seconds later
					Display.getDefault().syncExec(() -> {
						try {
							// waitFor returns silently when its time runs out, so if no
							// LayoutEditor opened this cast throws. The finally block still exits,
							// and the size check on the main thread then fails.
							LayoutEditor editor = (LayoutEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
							EditPart canvas = editor.getViewer().getContents();
							// The assertSame on the main thread compares this model with the item
							// group of the screen recorded next.
							seen.add(((EditPart) canvas.getChildren().get(0)).getModel());
							seen.add(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getScreens().get(0));
							for (BasePalette palette : editor.getPalettes().getPalettes()) {
								if (palette.getTabItem() != null) {
									seen.add(palette.getPaletteId());
								}
							}
							for (int mask : new int[] {SWT.MOD1, SWT.MOD1 | SWT.MOD2}) { // job 61: Ctrl+K, Ctrl+Shift+K
								Event key = new Event();
								key.widget = editor.getViewer().getControl();
								// Character 11 is the control character Ctrl+K produces, while
								// keyCode carries the plain letter. Each keyPressed result is
								// recorded, and both must be true.
								key.character = 11;
								key.keyCode = 'k';
								key.stateMask = mask;
								seen.add(editor.getViewer().getKeyHandler().keyPressed(new KeyEvent(key)));
							}
							BorderStyle round = new BorderStyle(null); // job 50: a Button's border, with the Round row
							round.setHasCornerRadius(true);
							BorderCompo border = new BorderCompo(new Shell(), SWT.NONE, round);
							// Walks by child index: the BorderCompo's second child, that
							// composite's second child as a tool bar, then the tool bar's first
							// item. A change to BorderCompo's layout breaks this path with a cast
							// or index error.
							BorderChooserItem top = (BorderChooserItem) ((ToolBar) ((Composite) border.getChildren()[1]).getChildren()[1]).getItem(0);
							// Sets the chooser to index 3 before the selection event is sent.
							top.select(3);
							Event pick = new Event();
							pick.item = top; // as the menu sends a pick
							top.notifyListeners(SWT.Selection, pick);
							seen.add(border.isMutable()); // an undoable change
						} finally {
							// Exit runs even if a step above throws, so Application.run returns
							// and the test does not hang.
							Application.mainActions.getRegistry().getAction(ActionRegistry2.EXIT_APPLICATION_ACTION).run();
						}
					});
				}
			};
			user.setDaemon(true);
			user.start();
			assertEquals(IPlatformRunnable.EXIT_OK, new Application().run(null));
			// An exception inside the daemon thread does not fail the test by itself. It only
			// shows up as a short list here, and the assertion message prints that list.
			assertEquals(seen.toString(), 10, seen.size());
			assertEquals(Arrays.asList(true, true, true), seen.subList(7, 10)); // the lock keys are bound, a border pick undoable
			// The screen's item group must be the very object the first edit part shows, not an
			// equal copy.
			assertSame(((Screen) seen.get(1)).getItemGroup(), seen.get(0));
			assertTrue(seen.toString(), seen.containsAll(Arrays.asList("WidgetsPalette", "MyWidgetsPalette",
					"PropertiesPalette", "ScreensPalette", "OutlinePalette")));
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** Waits until the main window is open, or until its active editor is a LayoutEditor. */
	private static void waitFor(final boolean editor) {
		// Tries at most 120 times with half-second sleeps, about a minute. When time runs out it
		// returns without error, and the caller's next step fails instead.
		for (int i = 0; i < 120; i++) {
			final boolean[] done = new boolean[1];
			// The workbench is queried only once it runs and has a window, and the check itself
			// runs on the UI thread. The one-element array carries the lambda's result back.
			if (PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) {
				Display.getDefault().syncExec(() -> done[0] = !editor
						|| PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().getActiveEditor() instanceof LayoutEditor);
			}
			if (done[0]) {
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Selects the push button with the given text inside the composite. */
	private static boolean press(Composite parent, String text) {
		// Searches depth-first in child order, so the first button with exactly this text wins. A
		// null event makes SWT build an empty one for the listeners. Returns false when no button
		// matches.
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText())) {
				c.notifyListeners(SWT.Selection, null);
				return true;
			}
			if (c instanceof Composite && press((Composite) c, text)) {
				return true;
			}
		}
		return false;
	}
}
