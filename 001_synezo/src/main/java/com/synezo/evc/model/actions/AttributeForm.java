/*
 * Holds the designed state of a form field and a separate value that changes during simulation,
 * both seeded from the default value. setDefaultValue and resetValue push the default into the
 * mutable value, so editing the design overwrites whatever a simulation left there. The kind of
 * input comes from the style's class name. getModelComponentType turns that name into a
 * ModelComponentType, and getApiComponentType maps it onto the API's component types, falling back
 * to a text field. Copies get a fresh mutable value bound to themselves and set to the default.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.Locale;

/**
 * A form field: it shows a value of an attribute type (text, date, file...) with a style (input
 * text, date box...). The default value is the designed one; the mutable value is the one that
 * changes while simulating.
 */
public class AttributeForm extends AbstractWidgetItem implements IMutableValueItem
{
	private boolean editable;
	private AttributeType attType;
	private Style style;
	private Object defaultValue = "";
	private ObjectAttribute objectAttribute;
	protected MutableValue mutableValue;

	public AttributeForm(boolean editable, AbstractItemGroup parentItemGroup)
	{
		super(parentItemGroup);
		this.editable = editable;
		// Field initializers have already run here, so the value starts as a String holding the
		// empty default; subclasses may replace it with one of another type.
		mutableValue = new MutableValue(this, String.class, defaultValue);
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
		firePropertyChange("_property", null, editable);
	}

	public AttributeType getAttType()
	{
		return attType;
	}

	public void setAttType(AttributeType attType)
	{
		this.attType = attType;
	}

	public Style getStyle()
	{
		return style;
	}

	public void setStyle(Style style)
	{
		this.style = style;
		firePropertyChange("_property", null, style);
	}

	public Object getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue)
	{
		// Both are set, so the simulated value follows the new design at once.
		this.defaultValue = defaultValue;
		mutableValue.setValue(defaultValue);
		firePropertyChange("_property", null, defaultValue);
	}

	public ObjectAttribute getObjectAttribute()
	{
		return objectAttribute;
	}

	public void setObjectAttribute(ObjectAttribute objectAttribute)
	{
		this.objectAttribute = objectAttribute;
	}

	public MutableValue getMutableValue()
	{
		return mutableValue;
	}

	public void setMutableValue(Object value)
	{
		mutableValue.setValue(value);
	}

	public void resetValue()
	{
		mutableValue.setValue(defaultValue);
	}

	/** The kind of input, named as the class of the style (InputText gives INPUTTEXT). */
	@Override
	public ModelComponentType getModelComponentType()
	{
		try
		{
			// A style whose uppercased simple name matches no constant lands in the catch and
			// yields null, as does a null style.
			return style == null ? null : ModelComponentType.valueOf(style.getClass().getSimpleName().toUpperCase(Locale.ROOT));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	@Override
	public AttributeForm getClone(AbstractItemGroup parentItemGroup)
	{
		return (AttributeForm) super.getClone(parentItemGroup);
	}

	@Override
	protected AbstractModel copyModel()
	{
		AttributeForm copy = (AttributeForm) super.copyModel();
		// The copy keeps the original's value type but starts at the default, not at the value the
		// original reached while simulating.
		copy.mutableValue = new MutableValue(copy, mutableValue.getType(), defaultValue);
		return copy;
	}

	/** The kind of the field's input; text fields by default. */
	@Override
	public ComponentType getApiComponentType()
	{
		ModelComponentType type = getModelComponentType();
		// Null (no style or an unknown one) is treated as a plain text field; a style named
		// InputText gives INPUTTEXT, which also ends in the default branch.
		if (type == null)
		{
			return ComponentType.TEXT_FIELD;
		}
		switch (type)
		{
		case TEXTAREA:
			return ComponentType.TEXT_AREA;
		case CHECKBOX:
			return ComponentType.CHECK_BOX;
		case DROPDOWN:
			return ComponentType.COMBO_BOX;
		case SELECTBOX:
		case MULTISELECTBOX:
			return ComponentType.LIST;
		default:
			return ComponentType.TEXT_FIELD;
		}
	}

	@Override
	public String getApiText()
	{
		// The API text is the designed default, never the simulated value; e.g. a default of 42
		// gives "42".
		return defaultValue == null ? null : String.valueOf(defaultValue);
	}
}
