/*
 * Adds an editable RadioButtonDataView, sized 13 by 13 at the position given in parameter 1, to
 * the item group of the container passed to the constructor. checkParameters builds the view and
 * calls getFlags, which inserts it after previousItem when the group's layout is not FREE, or
 * without a reference item otherwise. getKind removes it again, and getTargetModel returns it.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.Vector;

public class NewRadioButtonGridOperation extends ViewerParametersOperation {

	private RadioButtonDataView dataView;

	private IItemContainer container;

	private IItem previousItem;

	public NewRadioButtonGridOperation(AbstractModel model2) {
		super(model2);
		// The model must implement IItemContainer, or this cast throws ClassCastException.
		container = (IItemContainer) model2;
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		Vector<OperationParameter> params = new Vector<OperationParameter>();
		this.addExtraParameter(params, "previousItem", IItem.class, "", "", false);
		return params;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public int checkParameters(List<OperationParameter> params) {
		dataView = new RadioButtonDataView(container.itemGroup());

		dataView.setEditable(true);
		dataView.setPosition((EVCPoint) params.get(1).getValue());
		// The size is always 13 by 13; unlike the other creation operations, no size parameter is
		// read.
		dataView.setSize(13, 13);

		// previousItem is taken from parameter 0 only outside FREE layouts and only when it is an
		// IItem.
		if (!container.itemGroup().getLayoutType().equals(LayoutType.FREE) && params.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) params.get(0).getValue();
		}

		return getFlags();
	}

	@Override
	public int getKind() {
		// beforeRemoveItem runs before the view leaves its container.
		this.beforeRemoveItem();
		dataView.getContainerParent().removeIItem(dataView);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public int getFlags() {
		if (!container.itemGroup().getLayoutType().equals(LayoutType.FREE)) {
			dataView.getContainerParent().addIItem(dataView, previousItem);
		} else {
			dataView.getContainerParent().addIItem(dataView);
		}
		this.afterAddItem();
		return 0;
	}

	@Override
	public AbstractModel getTargetModel() {
		return dataView;
	}

}
