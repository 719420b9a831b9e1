/*
 * Exercises the arranging operations on the model alone, with no window. Each test builds items on
 * the fixture's home screen and wraps an operation in an OperationCommand, or builds a command
 * directly, then passes it to run. It checks positions, sizes, stacking order and flags before and
 * after undo and redo. Each undo is expected to reverse the latest command still applied, so the
 * order of calls in every test matters.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.Commands.ItemCommand;
import com.synezo.evc.igu.Commands.RecalculateGroupBoundsCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.AddTabToTabbedBoxOperation;
import com.synezo.evc.operations.actions.DistributeHorizontallyOperation;
import com.synezo.evc.operations.actions.GroupItemsIntoBox;
import com.synezo.evc.operations.actions.GroupOperation;
import com.synezo.evc.operations.actions.LockIItemOperation;
import com.synezo.evc.operations.actions.NewEllipseOperation;
import com.synezo.evc.operations.actions.NewLabelOperation;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.operations.actions.OrderBringToFrontOperation;
import com.synezo.evc.operations.actions.OrderSendBackwardOperation;
import com.synezo.evc.operations.actions.RemoveTabOperation;
import com.synezo.evc.operations.actions.UngroupOperation;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.junit.Test;

/** Jobs 21 (insert items from the Widgets palette), 37 (remove a tab), 57 to 61 (distribute, order, group, lock). */
public class JobArrangeTest extends JobFixture {

	@Test
	public void newItemsLandWhereTheToolWasUsedAndUndoRemovesThem() {
		// Each create places a new item at the given point, giving three undoable steps in order:
		// label, rich text, ellipse.
		create(new NewLabelOperation(home), 5, 6);
		create(new NewRichTextOperation(home), 40, 60);
		create(new NewEllipseOperation(home), 80, 90);
		// items is the list held by home, so the size checks below see undo and redo without
		// fetching it again.
		List items = home.getIItems();
		assertEquals("Label", ((Label) items.get(0)).getText());
		assertTrue(((RichText) items.get(1)).getText().startsWith("Lorem"));
		assertEquals(new EVCPoint(80, 90), ((GraphicalLook) items.get(2)).getPosition());
		// The ellipse gets a 50 by 20 size.
		assertEquals(new EVCDimension(50, 20), ((GraphicalLook) items.get(2)).getSize());
		// Two undos remove the ellipse and then the rich text, leaving only the label. One redo
		// brings the rich text back.
		undo();
		undo();
		assertEquals(1, items.size());
		redo();
		assertEquals(2, items.size());
	}

	@Test
	public void groupBoxesTheItemsUngroupFreesThemAndUndoRevertsBoth() {
		// The asserted group size of 140 by 50 implies 50 by 20 items. a spans 10 to 60 by 20 to
		// 40, and b spans 100 to 150 by 50 to 70.
		GraphicalLook a = rectangle(10, 20), b = rectangle(100, 50);
		List<Object> both = Arrays.<Object> asList(a, b);
		GroupItemsIntoBox box = new GroupItemsIntoBox(a);
		box.setItems(both);
		// The box is placed at the items' top-left corner (10, 20), and its items move into its
		// coordinates: b at (100, 50) becomes (90, 30).
		run(new OperationCommand(box));
		TabbedBox tabbed = (TabbedBox) home.getIItems().get(0);
		assertEquals(Arrays.asList(a, b), tabbed.getIItems());
		assertEquals(new EVCPoint(10, 20), tabbed.getPosition());
		assertEquals("TabbedBox1 Tab1", tabbed.getUserId() + " " + tabbed.getTabSelected().getUserId());
		assertEquals(new EVCPoint(90, 30), b.getPosition());
		// Undo returns both items to home and restores b's screen position.
		undo();
		assertEquals(Arrays.asList(a, b), home.getIItems());
		assertEquals(new EVCPoint(100, 50), b.getPosition());

		GroupOperation group = new GroupOperation(a);
		group.setItems(both);
		run(new OperationCommand(group));
		GroupContainer container = (GroupContainer) home.getIItems().get(0);
		assertEquals(1, home.getIItems().size());
		assertEquals(new EVCPoint(10, 20), container.getPosition());
		// The bounds run from x 10 to 150 and from y 20 to 70, which gives 140 by 50.
		assertEquals(new EVCDimension(140, 50), container.getSize());
		assertEquals(new EVCPoint(90, 30), b.getPosition());
		// Ungroup puts the items back on home in screen coordinates.
		run(new OperationCommand(new UngroupOperation(container)));
		assertEquals(Arrays.asList(a, b), home.getIItems());
		assertEquals(new EVCPoint(100, 50), b.getPosition());
		// The first undo regroups the items, and the second undoes the grouping itself. The two
		// redos then replay the group and the ungroup, so the items end free again at (100, 50).
		undo();
		assertEquals(Arrays.asList(a, b), container.getIItems());
		undo();
		assertEquals(Arrays.asList(a, b), home.getIItems());
		assertEquals(new EVCPoint(100, 50), b.getPosition());
		redo();
		redo();
		assertEquals(Arrays.asList(a, b), home.getIItems());
		assertEquals(new EVCPoint(100, 50), b.getPosition());
		undo();
		undo();
		assertEquals(Arrays.asList(a, b), home.getIItems());
	}

	/** Job 59: an item of a group moved past the group's corner moves the group; undo puts the group and its items back. */
	@Test
	public void undoOfAMoveInAGroupPutsTheGroupBack() {
		GraphicalLook a = rectangle(10, 20), b = rectangle(100, 50);
		GroupOperation group = new GroupOperation(a);
		group.setItems(Arrays.<Object> asList(a, b));
		run(new OperationCommand(group));
		GroupContainer container = (GroupContainer) home.getIItems().get(0);
		RecalculateGroupBoundsCommand move = new RecalculateGroupBoundsCommand(new TreeViewer());
		// Placing a at x -20 in group coordinates, 20 past the group's left edge, moves the group
		// from x 10 to -10.
		move.add(new ItemCommand(a, new Rectangle(-20, 0, 0, 0), null));
		run(move);
		assertEquals(new EVCPoint(-10, 20), container.getPosition());
		undo();
		assertEquals(new EVCPoint(10, 20), container.getPosition());
		// After undo, a is back at the group's origin and b keeps its relative (90, 30).
		assertEquals(new EVCPoint(0, 0), a.getPosition());
		assertEquals(new EVCPoint(90, 30), b.getPosition());
	}

	/** Job 37: removing the default tab hands the default on to the tab after it; undo gives it back. */
	@Test
	public void removingTheDefaultTabMakesTheNextOneDefault() {
		GraphicalLook a = rectangle(10, 20);
		GroupItemsIntoBox box = new GroupItemsIntoBox(a);
		box.setItems(Arrays.<Object> asList(a));
		run(new OperationCommand(box));
		TabbedBox tabbed = (TabbedBox) home.getIItems().get(0);
		// The box starts with one tab, and the two additions make three.
		run(new OperationCommand(new AddTabToTabbedBoxOperation(tabbed)));
		run(new OperationCommand(new AddTabToTabbedBoxOperation(tabbed)));
		// The copy keeps the indices valid after the removal changes the box's own tab list.
		List<Tab> tabs = new ArrayList<Tab>(tabbed.getTabList());
		tabbed.setTabSelected(tabs.get(0));
		run(new OperationCommand(new RemoveTabOperation(tabbed)));
		// The tab that followed the removed one becomes both the selected tab and the default.
		assertEquals(tabs.get(1), tabbed.getTabSelected());
		assertEquals(tabs.get(1), tabbed.getDefaultTab());
		undo();
		assertEquals(tabs.get(0), tabbed.getDefaultTab());
	}

	@Test
	public void bringToFrontAndSendBackwardRestackTheItems() {
		// Three items at one point, listed a, b, c in creation order. Bring to front moves a to
		// the end of the list.
		GraphicalLook a = rectangle(0, 0), b = rectangle(0, 0), c = rectangle(0, 0);
		run(new OperationCommand(new OrderBringToFrontOperation(a)));
		assertEquals(Arrays.asList(b, c, a), home.getIItems());
		// Send backward moves a one place toward the start, between b and c.
		run(new OperationCommand(new OrderSendBackwardOperation(a)));
		assertEquals(Arrays.asList(b, a, c), home.getIItems());
		undo();
		// Two undos restore the creation order, and one redo replays only the bring to front.
		undo();
		assertEquals(Arrays.asList(a, b, c), home.getIItems());
		redo();
		assertEquals(Arrays.asList(b, c, a), home.getIItems());
	}

	@Test
	public void distributeSpacesTheMiddleItemsEvenly() {
		GraphicalLook a = rectangle(0, 0), b = rectangle(30, 40), c = rectangle(200, 10);
		DistributeHorizontallyOperation op = new DistributeHorizontallyOperation(a);
		op.setModels(Arrays.<Object> asList(a, b, c));
		run(new OperationCommand(op));
		// The outer items keep their places (a at x 0, c at x 200) and the middle item moves to
		// their midpoint, (0 + 200) / 2 = 100. With the 50-wide items this leaves 50-pixel gaps on
		// both sides, and every y stays as it was.
		assertEquals(new EVCPoint(100, 40), b.getPosition());
		assertEquals(new EVCPoint(200, 10), c.getPosition());
		undo();
		assertEquals(new EVCPoint(30, 40), b.getPosition());
	}

	@Test
	public void lockLocksTheSelectedItemsAndUndoUnlocksThem() {
		GraphicalLook a = rectangle(0, 0), b = rectangle(60, 0);
		LockIItemOperation lock = new LockIItemOperation(a);
		lock.setItems(new ArrayList<Object>(Arrays.asList(a, b)));
		// applyLockState(true) must report true for these two items before the command is run.
		assertTrue(lock.applyLockState(true));
		run(new OperationCommand(lock));
		assertTrue(((IItem) a).isLocked() && ((IItem) b).isLocked());
		undo();
		// Undo unlocks b again, and redo locks it once more.
		assertFalse(((IItem) b).isLocked());
		redo();
		assertTrue(((IItem) b).isLocked());
	}
}
