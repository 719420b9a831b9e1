package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.Vector;

/**
 * Adds a new navigation tree to an item group. Parameters: the item after which it goes (non-free layouts),
 * the position and optionally the size.
 */
public class NewNavigationTreeOperation extends ViewerParametersOperation {

	private NavigationTree tree;
	private AbstractItemGroup itemGroup;
	private IItem previousItem;

	public NewNavigationTreeOperation(AbstractModel model) {
		super(model);
		if (model instanceof ItemContainer) {
			itemGroup = ((ItemContainer) model).getItemGroup();
		} else {
			itemGroup = (AbstractItemGroup) model;
		}
	}

	@Override
	public String getDescription() {
		return "newTree";
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		Vector<OperationParameter> parameterList = new Vector<OperationParameter>();
		addParameter(parameterList, "previousItem", IItem.class, "", "", false);
		return parameterList;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		tree = new NavigationTree(itemGroup);
		tree.setLookNFeel(tree.getLnFTemplateFor().getClone());
		tree.setPosition((EVCPoint) parameters.get(1).getValue());
		if (parameters.size() == 3 && parameters.get(2).getValue() instanceof EVCDimension) {
			tree.setSize((EVCDimension) parameters.get(2).getValue());
		}
		if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)
				&& parameters.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) parameters.get(0).getValue();
		}
		return getFlags();
	}

	@Override
	public int getKind() {
		beforeUndo();
		tree.getContainerParent().removeIItem(tree);
		return 0;
	}

	@Override
	public int getFlags() {
		if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
			tree.getContainerParent().addIItem(tree, previousItem);
		} else {
			tree.getContainerParent().addIItem(tree);
		}
		afterRedo();
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public AbstractModel getTargetModel() {
		return tree;
	}
}
