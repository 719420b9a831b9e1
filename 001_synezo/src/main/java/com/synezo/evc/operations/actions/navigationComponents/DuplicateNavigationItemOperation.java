package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;

import java.util.List;
import java.util.Vector;

/**
 * Operation for duplicating a navigation item.
 * 
 */
public class DuplicateNavigationItemOperation extends CopyOperation {

	/**
	 * The source item to be copied
	 */
	NavigationItem sourceItem;

	/**
	 * The duplicated item
	 */
	NavigationItem clonedItem;

	protected int index;
	protected NavigationItem previousItem;
	RemoveAbstractItemOperation removeOperation;

	/**
	 * Constructor of the operation.
	 * 
	 * @param model
	 *            The source model
	 */
	public DuplicateNavigationItemOperation(AbstractModel model) {
		super(model);
		this.sourceItem = (NavigationItem) model;
		// The source model is switched from the item to its parent component.
		this.setSourceModel(sourceItem.getParentNavigationComponent());
	}

	/**
	 * Adds a clone of the source item to its navigation component.
	 * 
	 * @param opParameters
	 *            The list of operation parameters
	 * @return 0
	 */
	@Override
	public int checkParameters(List opParameters) {
		// Each call clones again and adds another copy, overwriting clonedItem. getKind then
		// removes only the most recent copy.
		clonedItem = sourceItem.getClone(null);
		EventsUtils.cloneEvents(sourceItem, clonedItem);
		// The source item is passed along with the clone to the parent component's
		// addNavigationItem.
		sourceItem.getParentNavigationComponent().addNavigationItem(clonedItem,
				sourceItem);
		return 0;
	}

	/**
	 * Returns the description of this operation.
	 * 
	 * @return Returns the description of this operation
	 */
	@Override
	public String getDescription() {
		return "duplicate"; //$NON-NLS-1$
	}

	/**
	 * Returns a List<OperationParameter> of all parameters of the object model
	 * that can be modified. Parameters may be of different types, depending on
	 * the value of the "type" attribute of the parameter. Parameters may be
	 * attributes of objects models or temporary values.
	 * 
	 * @return the List<OperationParameter> containing the parameters
	 */
	@Override
	public List getExtraModels() {
		// This operation takes no parameters; checkParameters ignores its list.
		List models = new Vector();
		return models;
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 4;
	}

	/**
	 * Deletes the cloned menu item.
	 */
	@Override
	public int getKind() {
		// Requires checkParameters to have run first, since clonedItem is only set there.
		removeOperation = new RemoveAbstractItemOperation(clonedItem);
		removeOperation.checkParameters(removeOperation.getExtraModels());
		return 0;
	}

	/**
	 * Restores the cloned menu item.
	 */
	@Override
	public int getFlags() {
		// Depends on removeOperation having been created by a prior getKind call.
		removeOperation.getKind();
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}
}
