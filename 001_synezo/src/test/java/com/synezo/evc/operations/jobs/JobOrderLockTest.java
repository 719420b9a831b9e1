/*
 * Reaches canvas operations as the editor's actions do. It asks the edit part that
 * ItemEditPartFactory makes for an item which operations it offers, then runs the chosen one on
 * the fixture's stack. offered fails the test when no operation of the wanted class is present.
 * The line test instead looks up the line's "_editPart" operations through OperationFactory and
 * runs the one of type 2 with values built by hand.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.synezo.evc.igu.gef.editPartFactories.ItemEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LnFSeparationLine;
import com.synezo.evc.operations.actions.GroupItemsIntoBox;
import com.synezo.evc.operations.actions.LockIItemOperation;
import com.synezo.evc.operations.actions.NewSeparationHorizontalLineOperation;
import com.synezo.evc.operations.actions.OrderBringToFrontOperation;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs 54, 58, 60, 61: line style, order, group into box and lock of the selection. */
public class JobOrderLockTest extends JobFixture {

	/** The operation of the kind among those the item's canvas part offers its actions. */
	private Operation offered(Object item, Class<?> kind) throws Exception {
		// The part is created with no context, only to read the operations it lists for this item.
		AbstractModelProvider part = (AbstractModelProvider) new ItemEditPartFactory().createEditPart(null, item);
		for (Object op : part.getOperations()) {
			if (kind.isInstance(op)) {
				return (Operation) op;
			}
		}
		// fail throws, so this null return is never reached.
		fail(kind.getSimpleName() + " not offered");
		return null;
	}

	@Test
	public void orderLockAndGroupIntoBoxAreOfferedToTheActions() throws Exception {
		// Both rectangles start at the same point, so only the order of the item list tells which
		// one is in front.
		GraphicalLook a = rectangle(0, 0), b = rectangle(0, 0);
		// Each offered operation's status is expected to equal its job number from the class
		// comment.
		assertEquals(54, offered(a, GroupItemsIntoBox.class).getStatus());
		assertEquals(61, offered(a, LockIItemOperation.class).getStatus());
		run(new OperationCommand(offered(a, OrderBringToFrontOperation.class)));
		// a was added first; after being brought to front it is last in the list, so the list runs
		// from back to front.
		assertEquals(Arrays.asList(b, a), home.getIItems());
	}

	@Test
	public void theLinePropertiesRunTheLineOperation() throws Exception {
		NewSeparationHorizontalLineOperation create = new NewSeparationHorizontalLineOperation(home);
		create(create, 10, 10);
		SeparationLine line = (SeparationLine) create.getTargetModel();
		// Every "_editPart" operation of the line is checked, and only those of type 2 run.
		for (Object op : OperationFactory.getOperations(line, "_editPart")) {
			if (((Operation) op).getType() == 2) { // the type the line's editor (LineCompo) runs
				List<OperationParameter> values = new ArrayList<OperationParameter>(); // target, width, style, colour
				// Each value becomes one parameter, in order. The target is passed as null, and
				// style 3 is what the final assertion reads back.
				for (Object value : new Object[] {null, 4, 3, new EVCColor(255, 0, 0)}) {
					values.add(new OperationParameter());
					values.get(values.size() - 1).setValue(value);
				}
				run(new FilledOperationCommand((Operation) op, values));
			}
		}
		// Style 3 is expected on the top side of the line's border style.
		assertEquals(3, ((LnFSeparationLine) line.getLookNFeel()).getBorderStyle().getTopStyle());
	}
}
