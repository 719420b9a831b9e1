/*
 * Moves a look between item groups during the simulation and records the group it left.
 * wasInserted reports whether the last execute moved it, and refreshItems redraws both groups.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.gef.commands.Command;

/**
 * Moves an element into a container during the simulation (insert into element action), at the
 * position it has.
 */
public class InsertItemCommand extends Command {

	private GraphicalLook look;
	private IItemContainer container;
	private AbstractItemGroup oldGroup;
	private boolean inserted;

	/** @param dropped whether the element was dragged onto the container */
	public InsertItemCommand(GraphicalLook look, IItemContainer container, boolean dropped) {
		this.look = look;
		this.container = container;
	}

	@Override
	public void execute() {
		// Nothing happens, and wasInserted stays false, for a non-item look, a null container, or
		// a look already in that container's group.
		if (!(look instanceof IItem) || container == null || container.itemGroup() == look.getParentItemGroup()) {
			return;
		}
		oldGroup = look.getParentItemGroup();
		// Removal comes first, so the item is never in two groups at once.
		oldGroup.removeIItem((IItem) look);
		container.addIItem((IItem) look);
		inserted = true;
	}

	public boolean wasInserted() {
		return inserted;
	}

	@Override
	public void undo() {
		container.removeIItem((IItem) look);
		oldGroup.addIItem((IItem) look);
		inserted = false;
		refreshItems();
	}

	/** Refreshes the old and the new container of the element. */
	public void refreshItems() {
		// Nothing is refreshed before a move has happened. Once set, oldGroup stays set, so a
		// refresh after undo still covers both groups.
		if (oldGroup != null) {
			RuntimeInfo.refresh(oldGroup);
			RuntimeInfo.refresh(container.itemGroup());
		}
	}
}
