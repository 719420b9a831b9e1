package com.synezo.evc.model.actions;

import com.synezo.prototyper.api.ui.component.ComponentType;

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

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.RADIO_BUTTON;
	}

	/** Its value is the checked state, not a caption. */
	@Override
	public String getApiText()
	{
		return null;
	}
}
