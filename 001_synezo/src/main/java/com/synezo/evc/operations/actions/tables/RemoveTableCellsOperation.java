/*
 * Empties the item groups of table cells. checkParameters builds one RemoveAbstractItemOperation
 * per item and runs it at once. getKind and getFlags then walk the stored removals, getKind from
 * last to first and getFlags from first to last. itemGroups starts with the group given to the
 * constructor, and setItemGroups can replace it with a wider list.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Empties the selected table cells: removes every item held by their item groups, one
 * RemoveAbstractItemOperation per item. Undo restores them in reverse order.
 */
public class RemoveTableCellsOperation extends Operation {

	/**
	 * Elements are cast to ItemGroup when used, so any other object in this list throws
	 * ClassCastException.
	 */
	private List<Object> itemGroups = new ArrayList<Object>();
	/**
	 * Filled by checkParameters in the order the groups and their items are walked.
	 */
	private List<RemoveAbstractItemOperation> removals = new ArrayList<RemoveAbstractItemOperation>();

	public RemoveTableCellsOperation(ItemGroup itemGroup) {
		super(itemGroup);
		itemGroups.add(itemGroup);
	}

	public void setItemGroups(List<Object> itemGroups) {
		// The caller's list is stored as it is, not copied, and it replaces the constructor's
		// group.
		this.itemGroups = itemGroups;
	}

	/** Executable when one of the cells holds an item. */
	@Override
	public boolean canExecute() {
		// An empty list gives false, and so do groups that are all empty.
		for (Object group : itemGroups) {
			if (!((ItemGroup) group).getIItems().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List getExtraModels() {
		return new ArrayList<OperationParameter>();
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// Cleared so that running it again does not keep the removals of an earlier run twice.
		removals.clear();
		for (Object group : itemGroups) {
			// Walks a copy of the item list, so the loop is unaffected if a removal changes the
			// group's own list.
			for (Object item : new ArrayList<Object>(((ItemGroup) group).getIItems())) {
				RemoveAbstractItemOperation removal = new RemoveAbstractItemOperation((AbstractModel) (IItem) item);
				removal.checkParameters(removal.getExtraModels());
				removals.add(removal);
			}
		}
		return 0;
	}

	@Override
	public int getKind() {
		// Last to first, the reverse of the order in which checkParameters built the removals.
		for (int i = removals.size() - 1; i >= 0; i--) {
			removals.get(i).getKind();
		}
		return 0;
	}

	@Override
	public int getFlags() {
		for (RemoveAbstractItemOperation removal : removals) {
			// Runs each removal's checkParameters again, in the original order.
			removal.checkParameters(removal.getExtraModels());
		}
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public String getDescription() {
		return "remove";
	}

	@Override
	public int getStatus() {
		return 1;
	}
}
