package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;
import java.util.Vector;

/**
 * Operation for pasting models across navigation components.
 * 
 */
public class CopyNavigationItemOperation extends CopyOperation {

	/**
	 * The source item to be copied
	 */
	protected NavigationItem sourceItem;

	/**
	 * The duplicated item
	 */
	private NavigationItem clonedItem;

	/**
	 * The component the new item is added to.
	 */
	private AbstractNavigationComponent targetComponent;
	/**
	 * Created in getKind and reused by getFlags, so getFlags must only run after getKind.
	 */
	RemoveAbstractItemOperation removeOperation;

	/**
	 * Constructor of the operation.
	 * 
	 * @param model
	 *            The source model
	 */
	public CopyNavigationItemOperation(AbstractModel model) {
		super(model);
		this.sourceItem = (NavigationItem) model;
	}

	/**
	 * Copies the source item into the component given as first parameter.
	 * 
	 * @param opParameters
	 *            The list of operation parameters
	 * @return 0 on success, 2 if the target belongs to another kind of
	 *         navigation component
	 */
	@Override
	public int checkParameters(List opParameters) {
		// The first parameter is the target. It is either a Menu or NavigationTree, or a
		// NavigationItem that belongs to one.
		targetComponent = (AbstractNavigationComponent) ((OperationParameter) opParameters
				.get(0)).getValue();
		AbstractNavigationComponent targetNC = targetComponent;
		// When the target is an item, its owning component is used for the type and item-group
		// checks. The clone is still added to the item itself.
		if ((!(targetComponent instanceof Menu))
				&& (!(targetComponent instanceof NavigationTree))) {
			targetNC = ((NavigationItem) targetComponent)
					.getNavigationComponent();
		}
		// Copies only go between components of the same concrete class, for example Menu to Menu.
		// Any other pairing returns 2 before anything is cloned or added.
		if (!targetNC.getClass().equals(
				sourceItem.getNavigationComponent().getClass())) {
			return 2;
		}
		// The clone is built fresh on each call and gets a copy of the source's events.
		clonedItem = sourceItem.getClone(null);
		EventsUtils.cloneEvents(sourceItem, clonedItem);

		// isSameItemGroup runs only when the target is a different component that also lies in a
		// different item group. Copies within one component or one group skip it.
		if (!targetNC.equals(sourceItem.getNavigationComponent())
				&& !targetNC.getParentItemGroup().equals(
						sourceItem.getNavigationComponent()
								.getParentItemGroup())) {
			isSameItemGroup(clonedItem);
		}
		targetComponent.addNavigationItem(clonedItem, sourceItem);
		clonedItem.getCanvasObject().firePropertyChange(
				"_property", null, null);
		return 0;
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 8;
	}

	/**
	 * Deletes the cloned menu item.
	 */
	@Override
	public int getKind() {
		// Requires checkParameters to have run, since it removes whatever clonedItem holds. The
		// removal operation is kept so getFlags can reverse it.
		removeOperation = new RemoveAbstractItemOperation(clonedItem);
		removeOperation.checkParameters(removeOperation.getExtraModels());
		clonedItem.getCanvasObject().firePropertyChange(
				"_property", null, null);
		return 0;
	}

	/**
	 * Returns the description of this operation.
	 * 
	 * @return Returns the description of this operation
	 */
	@Override
	public String getDescription() {
		return "copyAttFormTo"; //$NON-NLS-1$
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
		List models = new Vector();
		// checkParameters reads index 0 as the target component, so formItemsGroup must stay
		// first.
		addParameter(models, "formItemsGroup", AbstractNavigationComponent.class,
				"", "", false, false);
		addParameter(models, "pastePosition", EVCPoint.class, "", "", false,
				false);
		addParameter(models, "fireEvent", Boolean.class, true, "", false, false);
		return models;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	/**
	 * Restores the cloned menu item.
	 */
	@Override
	public int getFlags() {
		// Reverses the removal through the stored operation's getKind. This needs a prior getKind
		// call on this operation.
		removeOperation.getKind();
		clonedItem.getCanvasObject().firePropertyChange(
				"_property", null, null);
		return 0;
	}
}
