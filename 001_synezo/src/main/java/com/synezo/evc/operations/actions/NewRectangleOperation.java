/*
 * Creates a Rectangle in an item group and adds it to its container. The constructor resolves the
 * group, taking it from an ItemContainer or casting the model itself. checkParameters builds the
 * rectangle with a cloned look-and-feel, an optional size from parameter 2 and the position from
 * parameter 1, then calls getFlags to insert it. In layouts other than FREE it goes after
 * previousItem, otherwise without a reference item. getKind removes the rectangle, and
 * getTargetModel returns it.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.interfaces.IFormItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class NewRectangleOperation extends ViewerParametersOperation {

	/**
	 * Operations bundle for the current locale; supplies the help text.
	 */
	protected ResourceBundle bundle;

	protected Rectangle rectangle;

	/**
	 * Group that receives the rectangle; its layout type decides how it is inserted.
	 */
	protected AbstractItemGroup itemGroup;

	/**
	 * Null unless the layout is not FREE and parameter 0 holds an IItem.
	 */
	private IItem previousItem;

	/*-------------------------------------------------------------------
	 * 						Constructors
	 *-------------------------------------------------------------------*/

	// ==========================================================

	public NewRectangleOperation(AbstractModel model) {
		super(model);
		// Any model that is not an ItemContainer must be an AbstractItemGroup, or the cast throws
		// ClassCastException.
		if (model instanceof ItemContainer) {
			this.itemGroup = ((ItemContainer) model).getItemGroup();
		} else {
			this.itemGroup = (AbstractItemGroup) model;
		}

		bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 *						 Get Operation Info
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public int checkParameters(List<OperationParameter> params) {
		rectangle = new Rectangle(itemGroup);

		// The look-and-feel template comes from the rectangle's parent group, chosen by the
		// rectangle's component type, and the rectangle gets a clone of it.
		rectangle.setLookNFeel(rectangle.getParentItemGroup().getLnFTemplateFor(
				rectangle.getLnFComponentType()).getClone());

		// Size is set only when there are exactly three parameters and the third is an
		// EVCDimension; with two, the rectangle keeps its default size.
		if (params.size() == 3 && params.get(2).getValue() instanceof EVCDimension) {
			rectangle.setSize((EVCDimension) params.get(2).getValue());
		}

		// Parameter 1 must hold an EVCPoint.
		rectangle.setPosition((EVCPoint) params.get(1).getValue());

		// This test accepts any IItem at index 0, although getExtraModels declares the parameter
		// as IFormItem.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE) && params.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) params.get(0).getValue();
		}

		// Checking also inserts the rectangle; the 0 comes from getFlags.
		return getFlags();
	}

	// ==========================================================

	@Override
	public String getHelpText() {
		return bundle.getString("newAttributeFormDescription");
	}

	// ==========================================================

	@Override
	public String getDescription() {
		return "newAttributeForm";
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 *							Parameters
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public List<OperationParameter> getExtraModels() {
		Vector<OperationParameter> params = new Vector<OperationParameter>();
		// The only extra parameter is the reference item, typed IFormItem and not required.
		this.addExtraParameter(params, "previousItem", IFormItem.class, "", "", false);
		return params;
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 *						 Operation Execution
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public int getKind() {
		// beforeRemoveItem runs before the rectangle is removed from the parent getFlags added it
		// to.
		this.beforeRemoveItem();
		rectangle.getContainerParent().removeIItem(rectangle);
		return 0;
	}

	// ==========================================================

	@Override
	public boolean isReadOnly() {
		return true;
	}

	// ==========================================================

	@Override
	public int getFlags() {
		// Same layout test as checkParameters, so previousItem is only passed when it may have
		// been set.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
			rectangle.getContainerParent().addIItem(rectangle, previousItem);
		} else {
			rectangle.getContainerParent().addIItem(rectangle);
		}
		// afterAddItem runs once the rectangle is in its container.
		this.afterAddItem();
		return 0;
	}

	// ==========================================================

	@Override
	public AbstractModel getTargetModel() {
		return rectangle;
	}

	// ==========================================================
}
