/*
 * Undoable operation that adds externally made items to one group. applyWithParameters shifts
 * every GraphicalLook item by the drop point, records the items and calls redo, which adds them
 * and fires a _children change so the group refreshes. undo removes the same recorded items and
 * fires the same event. The added list is the only state the three methods share, so undo and redo
 * always act on the items of the last apply.
 */
package com.synezo.evc.igu.gef.clipboard;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds items made outside the editor (dropped or opened images) to a group. Parameter 0 is the
 * list of items, parameter 1 the point where they are dropped; each item keeps its own offset
 * from that point.
 */
public class DNDCreateNewItemOperation extends Operation {

	private final AbstractItemGroup group;
	private List<IItem> added = new ArrayList<IItem>();

	public DNDCreateNewItemOperation(AbstractItemGroup group) {
		super(group);
		this.group = group;
	}

	@Override
	public List<OperationParameter> createParameters() {
		List<OperationParameter> parameters = new ArrayList<OperationParameter>();
		parameters.add(new OperationParameter("items", List.class, null, null, false, false));
		// The default drop point is the origin, so items keep their own coordinates unless a
		// position is given.
		parameters.add(new OperationParameter("position", EVCPoint.class, new EVCPoint(0, 0), null, false, false));
		return parameters;
	}

	@Override
	public int applyWithParameters(List<OperationParameter> parameters) {
		// Example: a drop at (100, 50) moves an item at (10, 20) to (110, 70); a null point leaves
		// every position unchanged.
		EVCPoint drop = (EVCPoint) parameters.get(1).getValue();
		// Reset on every apply, so a second apply does not add the items of the first one again.
		added = new ArrayList<IItem>();
		for (Object item : (List) parameters.get(0).getValue()) {
			if (item instanceof GraphicalLook && drop != null) {
				EVCPoint p = ((GraphicalLook) item).getPosition();
				((GraphicalLook) item).setPosition(drop.x + p.x, drop.y + p.y);
			}
			// Every element must be an IItem, or this cast fails; items that are not GraphicalLook
			// are added without being moved.
			added.add((IItem) item);
		}
		return redo();
	}

	@Override
	public int redo() {
		for (IItem item : added) {
			group.addIItem(item);
		}
		// Fired once, after all additions, with null old and new values, only so that listeners
		// rebuild the children.
		group.firePropertyChange("_children", null, null);
		return 0;
	}

	@Override
	public int undo() {
		for (IItem item : added) {
			group.removeIItem(item);
		}
		group.firePropertyChange("_children", null, null);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean isFilled() {
		return true;
	}
}
