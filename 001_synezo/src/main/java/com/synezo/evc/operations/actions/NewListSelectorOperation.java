/*
 * Creates an editable single-selection list item inside an item group and places it in its
 * container. The item is a SimpleCategoryItem typed by the Category singleton and styled with the
 * SelectBox singleton. The constructor resolves the item group. checkParameters builds and
 * configures the item from the parameter list and then calls getFlags, which adds it to its
 * container parent; getKind takes it out again. In layouts other than FREE the item is inserted
 * after previousItem, read from parameter 0; in FREE layouts it is added without a reference item.
 * getTargetModel returns the created item.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.Category;
import com.synezo.evc.model.businessObjects.style.SelectBox;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class NewListSelectorOperation extends ViewerParametersOperation {

	/**
	 * Loaded for the current locale in the constructor; here it only supplies the help text.
	 */
	protected ResourceBundle operationBundle;

	protected SimpleCategoryItem categoryItem;

	protected Category category;

	protected SelectBox selectBox;

	/**
	 * Group the new item is created in; its layout type decides how the item is inserted.
	 */
	protected AbstractItemGroup itemGroup;

	/**
	 * Stays null unless the layout is not FREE and parameter 0 holds an IItem.
	 */
	private IItem previousItem;

	/*-------------------------------------------------------------------
	 * 							Constructors
	 *-------------------------------------------------------------------*/

	// ==========================================================

	public NewListSelectorOperation(AbstractModel model) {
		super(model);
		// An ItemContainer supplies its group; any other model must itself be an
		// AbstractItemGroup, or the cast throws ClassCastException.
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
		// Both singletons are fetched on every call, so each item created here refers to the same
		// shared style and type objects.
		selectBox = (SelectBox) SelectBox.getInstance();
		category = Category.getInstance();

		categoryItem = new SimpleCategoryItem(true, itemGroup);
		categoryItem.setAttType(category);
		categoryItem.setStyle(selectBox);
		// Gives the item a clone of its template's look-and-feel instead of the template object
		// itself.
		categoryItem.setLookNFeel(categoryItem.getLnFTemplateFor().getClone());
		// Parameter 1 must hold an EVCPoint. The expected layout is: 0 previous item, 1 position,
		// 2 optional size.
		categoryItem.setPosition((EVCPoint) params.get(1).getValue());
		// Size is applied only when there are exactly three parameters and the third is an
		// EVCDimension; with two parameters the item keeps its default size.
		if (params.size() == 3 && params.get(2).getValue() instanceof EVCDimension) {
			categoryItem.setSize((EVCDimension) params.get(2).getValue());
		}
		categoryItem.setOrientation(false);
		categoryItem.setEditable(true);

		// Seeds three placeholder entries, "new value 1" to "new value 3", so the new list is not
		// empty.
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			l.add("new value " + (i + 1));
		}
		categoryItem.setDefaultValue(l);

		// In a FREE layout parameter 0 is ignored, because getFlags places the item without a
		// reference.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE) && params.get(0).getValue() instanceof IItem) {
			previousItem = (IItem) params.get(0).getValue();
		}
		// Checking also performs the insertion; the result is getFlags' 0.
		return getFlags();
	}

	// ==========================================================

	@Override
	public String getDescription() {
		return "opNewSelectableList";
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
		// beforeRemoveItem runs while the item is still in its container, then the item is removed
		// from the same parent that getFlags added it to.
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
		// Uses the same layout test as checkParameters, so previousItem is only used when it could
		// have been set.
		if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
			categoryItem.getContainerParent().addIItem(categoryItem, previousItem);
		} else {
			categoryItem.getContainerParent().addIItem(categoryItem);
		}

		// The afterAddItem hook runs only after the item is in its container.
		this.afterAddItem();
		return 0;
	}

	// ==========================================================

	@Override
	public AbstractModel getTargetModel() {
		return categoryItem;
	}

	// ==========================================================

}
