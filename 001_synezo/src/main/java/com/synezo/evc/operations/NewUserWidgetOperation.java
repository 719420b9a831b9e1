/*
 * Drops a stored user widget into an item container. It clones the item into the container's item
 * group and hands the clone to a CopyAbstractItemOperation. initialize must come before
 * checkParameters, because checkParameters dereferences the item to build that copy operation.
 * After that, getKind, getFlags, the target model and the related models all defer to the copy.
 */
package com.synezo.evc.operations;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.operations.actions.general.CopyAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.Vector;

/**
 * Inserts a copy of a user widget (an item stored in My widgets) into the container at the drop
 * point. The copy is made by a CopyAbstractItemOperation, which also undoes and redoes it.
 */
public class NewUserWidgetOperation extends ViewerParametersOperation {

	private IItemContainer container;
	private IItem item;
	private CopyAbstractItemOperation copyOperation;

	public NewUserWidgetOperation(AbstractModel model) {
		super(model);
		// The model must be an IItemContainer, or the cast throws.
		container = (IItemContainer) model;
	}

	/**
	 * @param item the stored item of the user widget
	 * @param widgetName the name of the dropped user widget
	 */
	public void initialize(IItem item, String widgetName) {
		this.item = item;
		this.name = widgetName;
	}

	/** Valid once initialized with an item. */
	public boolean isValid() {
		return item != null;
	}

	@Override
	public List getExtraModels() {
		return new Vector<OperationParameter>();
	}

	/** Parameter 0 holds the drop point. The stored item, in no group, is copied as if in the container. */
	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// Each call builds a new copy operation and replaces the previous one. The three
		// parameters below put the clone in the container's group at the drop point and mark the
		// copy as a duplicate. The copy's own check result is returned unchanged.
		copyOperation = new CopyAbstractItemOperation((AbstractModel) item.getClone(container.itemGroup()));
		List<OperationParameter> copyParameters = new Vector<OperationParameter>();
		addParameter(copyParameters, "destinationItemGroup", Object.class, null, container.itemGroup(), false);
		addParameter(copyParameters, "position", Object.class, null, parameters.get(0).getValue(), false);
		addParameter(copyParameters, "isDuplicateOperation", Boolean.class, null, Boolean.TRUE, false);
		return copyOperation.checkParameters(copyParameters);
	}

	/**
	 * Valid only after checkParameters, since copyOperation is null before it.
	 */
	@Override
	public int getKind() {
		return copyOperation.getKind();
	}

	@Override
	public int getFlags() {
		return copyOperation.getFlags();
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public AbstractModel getTargetModel() {
		// Null until checkParameters has built the copy; after that, the copy's default item.
		return copyOperation == null ? null : (AbstractModel) copyOperation.getDefaultItem();
	}

	@Override
	public List<AbstractModel> getRelatedModels() {
		return copyOperation == null ? super.getRelatedModels() : copyOperation.getRelatedModels();
	}

	@Override
	public String getDescription() {
		return "newUserWidget";
	}
}
