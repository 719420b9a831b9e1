/*
 * Creates an editable multi-selection list item inside an item group and puts it in its container.
 * The item is a SimpleCategoryItem typed by the MultiCategory singleton and styled with the
 * MultiSelectBox singleton. The constructor resolves the item group. checkParameters builds the
 * item from the parameters and calls getFlags, which inserts it into its container parent: after
 * previousItem in layouts other than FREE, and with no reference item in FREE layouts. getKind
 * removes the item again. getTargetModel returns the created item.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.MultiCategory;
import com.synezo.evc.model.businessObjects.style.MultiSelectBox;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class NewMultiListSelectorOperation extends ViewerParametersOperation {

	protected ResourceBundle spareBundle;

	/**
	 * Loaded for the current locale; used for the help text.
	 */
	protected ResourceBundle operationBundle;

	protected SimpleCategoryItem categoryItem;

	/**
	 * Shared style singleton assigned in checkParameters.
	 */
	protected MultiSelectBox multiSelectBox;

	protected MultiCategory category;

	/**
	 * Set only when the group's layout is not FREE and parameter 0 holds an IItem; otherwise it
	 * stays null.
	 */
	private IItem previousItem;

	/**
	 * Item group that receives the new list; its layout type decides the insertion path.
	 */
	protected AbstractItemGroup itemGroup;

	/*-------------------------------------------------------------------
	 * 								Constructors
	 *-------------------------------------------------------------------*/

	// ==========================================================

	public NewMultiListSelectorOperation(AbstractModel model) {
		super(model);

		// A model that is not an ItemContainer is cast straight to AbstractItemGroup, so any other
		// type throws ClassCastException.
		if (model instanceof ItemContainer) {
			this.itemGroup = ((ItemContainer) model).getItemGroup();
		} else {
			this.itemGroup = (AbstractItemGroup) model;
		}

		operationBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 * 							Get Operation Info
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public int checkParameters(List<OperationParameter> params) {
		multiSelectBox = (MultiSelectBox) MultiSelectBox.getInstance();
		category = MultiCategory.getInstance();

		categoryItem = new SimpleCategoryItem(true, itemGroup);
		categoryItem.setAttType(category);
		categoryItem.setStyle(multiSelectBox);
		// The look-and-feel is a clone of the template's, not the template instance.
		categoryItem.setLookNFeel(categoryItem.getLnFTemplateFor().getClone());
		// Parameter indexes: 0 previous item, 1 position (must be an EVCPoint), 2 optional size.
		categoryItem.setPosition((EVCPoint) params.get(1).getValue());
		// Size is set only for a three-element list whose third value is an EVCDimension;
		// otherwise the default size stays.
		if (params.size() == 3 && params.get(2).getValue() instanceof EVCDimension) {
			categoryItem.setSize((EVCDimension) params.get(2).getValue());
		}
		categoryItem.setOrientation(false);
		categoryItem.setEditable(true);

		// Three default values, "new value 1", "new value 2" and "new value 3", fill the new list.
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			l.add("new value " + (i + 1));
		}
		categoryItem.setDefaultValue(l);

		// A non-IItem value at index 0, or a FREE layout, leaves previousItem unchanged.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE) && params.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) params.get(0).getValue();
		}
		// Calling getFlags here means validation also performs the insertion; it returns 0.
		return getFlags();
	}

	// ==========================================================

	@Override
	public String getDescription() {
		return "opNewMultiSelectableList";
	}

	// ==========================================================

	@Override
	public int getStatus() {
		return 0;
	}

	// ==========================================================

	@Override
	public String getHelpText() {
		return operationBundle.getString("newAttributeFormDescription");
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 * 								Parameters
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public List<OperationParameter> getExtraModels() {
		Vector<OperationParameter> params = new Vector<OperationParameter>();
		this.addExtraParameter(params, "previousItem", IItem.class, "", "", false);
		return params;
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 *						 Operation Execution
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public int getKind() {
		// beforeRemoveItem runs first, then the item leaves the same parent getFlags inserted it
		// into.
		this.beforeRemoveItem();
		categoryItem.getContainerParent().removeIItem(categoryItem);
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
		// Repeats the layout check from checkParameters, so the two methods agree on whether
		// previousItem is used.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
			categoryItem.getContainerParent().addIItem(categoryItem, previousItem);
		} else {
			categoryItem.getContainerParent().addIItem(categoryItem);
		}
		// afterAddItem follows the insertion in both branches.
		this.afterAddItem();
		return 0;
	}

	// ==========================================================

	@Override
	public AbstractModel getTargetModel() {
		return categoryItem;
	}

}
