package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Adds a new menu item to a menu (or menu item), after menuItem, or first when menuItem is null.
 * Undo removes it with a RemoveAbstractItemOperation, whose undo is the redo.
 */
public class NewMenuItemOperation extends Operation {

	protected AbstractNavigationComponent component;
	/** The item the new one goes after; null puts it first. */
	protected MenuItem menuItem;
	protected MenuItem newItem;
	private RemoveAbstractItemOperation removeOperation;

	public NewMenuItemOperation(AbstractModel component) {
		super(component);
		this.component = (AbstractNavigationComponent) component;
	}

	@Override
	public String getDescription() {
		return "newMenuItem";
	}

	/** Creation operations have status 0. */
	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public List getExtraModels() {
		return new Vector<OperationParameter>();
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		newItem = new MenuItem(component);
		// a new item takes the default look of its kind and a name, so it shows in its menu or tree
		newItem.setLookNFeel(newItem.getLnFTemplateFor().getClone());
		newItem.setName(ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()).getString("MenuItem"));
		component.addNavigationItem(newItem, menuItem);
		return 0;
	}

	@Override
	public int getKind() {
		removeOperation = new RemoveAbstractItemOperation(newItem);
		removeOperation.checkParameters(removeOperation.getExtraModels());
		return 0;
	}

	@Override
	public int getFlags() {
		removeOperation.getKind();
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public AbstractModel getTargetModel() {
		return newItem;
	}
}
