package com.synezo.evc.model.actions;

/** A radio button; its value is "true" when checked and "false" otherwise. */
public class RadioButtonDataView extends AttributeForm
{
	public RadioButtonDataView(AbstractItemGroup parentItemGroup)
	{
		super(true, parentItemGroup);
		setDefaultValue("false");
	}

	@Override
	public String getDefaultValue()
	{
		return (String) super.getDefaultValue();
	}
}
