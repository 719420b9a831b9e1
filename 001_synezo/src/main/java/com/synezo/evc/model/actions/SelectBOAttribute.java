/*
 * A choice field bound to a business object, keeping both sides in step: the object's list of
 * category items gains the field when it is bound and loses it when it is rebound. The pop-up flag
 * is fixed at construction.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.businessObjects.BusinessObject;

/** A choice field listing the records of a business object, optionally in a pop-up. */
public class SelectBOAttribute extends CategoryItem
{
	private BusinessObject businessObject;
	private boolean popUp;

	public SelectBOAttribute(boolean editable, AbstractItemGroup parentItemGroup, BusinessObject businessObject,
			boolean popUp)
	{
		super(editable, parentItemGroup);
		this.popUp = popUp;
		setBusinessObject(businessObject);
	}

	public BusinessObject getBusinessObject()
	{
		return businessObject;
	}

	/** Binds the field to the object, which then knows the field. */
	public void setBusinessObject(BusinessObject businessObject)
	{
		// Unregisters from the previous object first so that object stops listing this field;
		// passing null only unbinds.
		if (this.businessObject != null)
		{
			this.businessObject.removeCategoryItem(this);
		}
		this.businessObject = businessObject;
		if (businessObject != null)
		{
			businessObject.addCategoryItem(this);
		}
		firePropertyChange("_property", null, businessObject);
	}

	public boolean isPopUp()
	{
		return popUp;
	}
}
