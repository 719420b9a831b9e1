/*
 * Builds a navigation component in checkParameters, gives it the template look, the position and
 * an optional size, and records the anchor item. It then calls getFlags, which adds the component
 * to its parent container; getKind removes it again. Both checkParameters and getFlags test the
 * item group's layout type, so the anchor is used only outside FREE layouts, on the first
 * insertion and on redo alike.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.Vector;

/**
 * Adds a new menu or navigation tree to an item group. Parameters: the item after which it goes
 * (non-free layouts), the position and optionally the size.
 */
public abstract class NewNavigationComponentOperation extends ViewerParametersOperation {

	private AbstractNavigationComponent component;
	private AbstractItemGroup itemGroup;
	private IItem previousItem;

	protected NewNavigationComponentOperation(AbstractModel model) {
		super(model);
		if (model instanceof ItemContainer) {
			// A container stands for its inner item group. Any model that is neither a container
			// nor an AbstractItemGroup throws on the cast.
			itemGroup = ((ItemContainer) model).getItemGroup();
		} else {
			itemGroup = (AbstractItemGroup) model;
		}
	}

	/** A new component of the operation's kind in the item group. */
	protected abstract AbstractNavigationComponent createComponent(AbstractItemGroup itemGroup);

	@Override
	public List<OperationParameter> getExtraModels() {
		Vector<OperationParameter> parameterList = new Vector<OperationParameter>();
		// Declares the anchor parameter, which checkParameters reads at index 0.
		addParameter(parameterList, "previousItem", IItem.class, "", "", false);
		return parameterList;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		component = createComponent(itemGroup);
		component.setLookNFeel(component.getLnFTemplateFor().getClone());
		component.setPosition((EVCPoint) parameters.get(1).getValue());
		// A size is set only with exactly three parameters whose last is an EVCDimension;
		// otherwise no size is set here.
		if (parameters.size() == 3 && parameters.get(2).getValue() instanceof EVCDimension) {
			component.setSize((EVCDimension) parameters.get(2).getValue());
		}
		// In a FREE layout the anchor is ignored and previousItem stays null. For example, a menu
		// dropped at (40, 60) on a free page is added with no anchor and placed by its position
		// alone.
		if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)
				&& parameters.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) parameters.get(0).getValue();
		}
		return getFlags();
	}

	@Override
	public int getKind() {
		// beforeUndo runs while the component is still in its parent, the mirror of afterRedo,
		// which runs after the component is added.
		beforeUndo();
		component.getContainerParent().removeIItem(component);
		return 0;
	}

	@Override
	public int getFlags() {
		if (!itemGroup.getLayoutType().equals(LayoutStyle.LayoutType.FREE)) {
			component.getContainerParent().addIItem(component, previousItem);
		} else {
			component.getContainerParent().addIItem(component);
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
		return component;
	}
}
