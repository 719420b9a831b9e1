/*
 * Moves a GraphicalLook item from its current group to the drop target's group and sets its
 * position to the constraint's origin, leaving its size as is. Execute records the old group and a
 * copy of the old position, then calls redo. Before the base class runs, the command target is
 * switched to whichever group the item ends up in.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * Moves an item dragged onto another container into that container's item group, at the position
 * of the constraint.
 */
public class ReparentCommand extends ItemGroupCommand {

	private IItem item;
	private AbstractItemGroup oldGroup;
	private AbstractItemGroup newGroup;
	private EVCPoint oldPosition;
	private Rectangle bounds;

	public ReparentCommand(ChangeBoundsRequest request, EditPart child, EditPart targetContainer, Object constraint) {
		if (child.getModel() instanceof IItem) {
			item = (IItem) child.getModel();
		}
		// A container gives its item group and a group counts as itself. Any other target leaves
		// newGroup null, which canExecute refuses.
		Object target = targetContainer == null ? null : targetContainer.getModel();
		if (target instanceof ItemContainer) {
			newGroup = ((ItemContainer) target).getItemGroup();
		} else if (target instanceof AbstractItemGroup) {
			newGroup = (AbstractItemGroup) target;
		}
		bounds = (Rectangle) constraint;
		setTarget(item);
	}

	@Override
	public boolean canExecute() {
		// When the item is itself a group, it can't be dropped into itself.
		return item instanceof GraphicalLook && newGroup != null && newGroup != item && bounds != null;
	}

	@Override
	public void execute() {
		oldGroup = item.getParentItemGroup();
		oldPosition = ((GraphicalLook) item).getPosition().getCopy();
		redo();
	}

	@Override
	public void undo() {
		newGroup.removeIItem(item);
		oldGroup.addIItem(item);
		((GraphicalLook) item).setPosition(oldPosition);
		setTarget(oldGroup);
		super.undo();
	}

	@Override
	public void redo() {
		oldGroup.removeIItem(item);
		newGroup.addIItem(item);
		((GraphicalLook) item).setPosition(new EVCPoint(bounds.x, bounds.y));
		setTarget(newGroup);
		super.execute();
	}
}
