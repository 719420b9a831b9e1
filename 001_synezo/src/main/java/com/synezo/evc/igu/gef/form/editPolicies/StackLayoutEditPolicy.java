/*
 * Maps GEF flow-layout requests onto a group model. An item dragged in from another container
 * becomes a ReparentCommand into the host. A reorder within the host becomes an undoable command
 * that moves the item to a computed index. Creation requests get no command at all.
 */
package com.synezo.evc.igu.gef.form.editPolicies;

import com.synezo.evc.igu.Commands.ReparentCommand;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;

/**
 * Layout policy of a group that stacks its items in a row or a column: dragging an item moves it
 * before the item it is dropped on, and items from other groups are added at the end.
 */
public class StackLayoutEditPolicy extends FlowLayoutEditPolicy {

	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		// The after part is not passed on, so the place of the drop among the host's children
		// never reaches the command.
		return new ReparentCommand(null, child, getHost(), new Rectangle(0, 0, -1, -1));
	}

	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		final AbstractItemGroup group = (AbstractItemGroup) getHost().getModel();
		final IItem item = (IItem) child.getModel();
		final int oldIndex = group.getIItemPosition(item);
		// A null after means the drop was past the last child, so the reference index is the item
		// count.
		int index = after == null ? group.getIItems().size() : group.getIItemPosition((IItem) after.getModel());
		// The item leaves its place first, so a later reference index moves one up.
		final int newIndex = index > oldIndex ? index - 1 : index;
		// Example: moving item 1 before item 3 gives newIndex 2. Dropping item 1 before item 2
		// gives 1 again, so null is returned, which GEF takes as nothing to execute.
		if (newIndex == oldIndex) {
			return null;
		}
		return new Command() {
			@Override
			public void execute() {
				group.moveIItemToIndex(newIndex, item);
			}

			@Override
			public void undo() {
				// Undo puts the item back at its index from before the move. That position is
				// right only if nothing else reordered the group in between.
				group.moveIItemToIndex(oldIndex, item);
			}
		};
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Returning null refuses every creation request on this layout.
		return null;
	}
}
