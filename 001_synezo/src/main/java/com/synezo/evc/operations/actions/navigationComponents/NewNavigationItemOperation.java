/*
 * Creates a navigation entry and inserts it at once in checkParameters, without going through
 * getFlags. getKind removes it by building and running a RemoveAbstractItemOperation on the entry.
 * getFlags re-inserts it by calling that removal's own getKind, so getFlags must only follow a
 * getKind.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * Adds a new entry to a menu or navigation tree (or entry), named by the given key of the
 * operations bundle. Undo removes it with a RemoveAbstractItemOperation, whose undo is the redo.
 */
public abstract class NewNavigationItemOperation extends Operation {

	protected AbstractNavigationComponent component;
	protected NavigationItem newItem;
	private final String nameKey;
	private RemoveAbstractItemOperation removeOperation;

	protected NewNavigationItemOperation(AbstractModel component, String nameKey) {
		super(component);
		this.component = (AbstractNavigationComponent) component;
		this.nameKey = nameKey;
	}

	/** A new entry of the operation's kind for the component. */
	protected abstract NavigationItem createItem();

	/** Puts newItem in the component. */
	protected abstract void addItem();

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
		newItem = createItem();
		// a new item takes the default look of its kind and a name, so it shows in its menu or tree
		newItem.setLookNFeel(newItem.getLnFTemplateFor().getClone());
		// The label comes from the locale.Operations bundle for the current locale. A missing key
		// makes getString throw MissingResourceException before the item is added.
		newItem.setName(ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()).getString(nameKey));
		addItem();
		return 0;
	}

	@Override
	public int getKind() {
		// A new removal operation is built on every undo. Its checkParameters, given its own extra
		// models, does the removal.
		removeOperation = new RemoveAbstractItemOperation(newItem);
		removeOperation.checkParameters(removeOperation.getExtraModels());
		return 0;
	}

	@Override
	public int getFlags() {
		// Reverses the last removal, putting the entry back into its component.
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
