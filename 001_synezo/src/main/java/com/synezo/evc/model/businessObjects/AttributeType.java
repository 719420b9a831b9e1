package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.Style;

import java.util.ArrayList;
import java.util.List;

/** The type of a business object attribute, with the styles a field of that type can take. */
public abstract class AttributeType
{
	private String name;
	private List<Style> styles = new ArrayList<Style>();

	protected AttributeType(String name, Style... styles)
	{
		this.name = name;
		for (Style style : styles)
		{
			this.styles.add(style);
		}
	}

	public String getName()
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
