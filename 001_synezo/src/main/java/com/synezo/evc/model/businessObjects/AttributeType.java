/*
 * Base of attribute types. Each stores its type key in the inherited name, which also serves as id
 * and text form, and keeps the field styles it allows in the given order.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/** The type of a business object attribute, with the styles a field of that type can take. */
public abstract class AttributeType extends AbstractModel
{
	private List<Style> styles = new ArrayList<Style>();

	protected AttributeType(String name, Style... styles)
	{
		this.name = name;
		for (Style style : styles)
		{
			// The styles are copied into the type's own list, so later changes to that list leave
			// the caller's array alone.
			this.styles.add(style);
		}
	}

	/** The type key ("text", "date"...). */
	public String getType()
	{
		return name;
	}

	@Override
	public String getId()
	{
		return name;
	}

	public List<Style> getStyles()
	{
		return styles;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
