/*
 * A boolean form field shown as a radio button, always editable, with a white background and
 * "false" as its starting value.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.prototyper.api.ui.component.ComponentType;

/** A radio button, of the boolean type; its value is "true" when checked and "false" otherwise. */
public class RadioButtonDataView extends AttributeForm
{
	public RadioButtonDataView(AbstractItemGroup parentItemGroup)
	{
		super(true, parentItemGroup);
		setAttType(com.synezo.evc.model.businessObjects.Boolean.getInstance());
		lookNFeel.add(new BackgroundStyle()); // white, as a check box's
		lookNFeel.getBackgroundStyle().setBackgroundColor(new EVCColor(255, 255, 255));
		// Set last, so the mutable value also starts at "false".
		setDefaultValue("false");
	}

	@Override
	public String getDefaultValue()
	{
		// The default must be a String, or this cast fails.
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
