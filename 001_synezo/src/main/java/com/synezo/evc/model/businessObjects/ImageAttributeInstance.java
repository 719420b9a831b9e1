package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.actions.EVCImage;

/** The image value of an image attribute in a record. */
public class ImageAttributeInstance
{
	private ObjectAttribute attribute;
	private EVCImage image;

	public ImageAttributeInstance(ObjectAttribute attribute, EVCImage image)
	{
		this.attribute = attribute;
		this.image = image;
	}

	public ObjectAttribute getAttribute()
	{
		return attribute;
	}

	public EVCImage getImage()
	{
		return image;
	}
}
