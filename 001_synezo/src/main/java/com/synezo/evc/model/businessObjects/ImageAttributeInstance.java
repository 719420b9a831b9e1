/*
 * Pairs an attribute with an image so the pair can serve as a record field whose API value is the
 * image's system file name.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.prototyper.api.ui.data.IRecordField;

/** The image value of an image attribute in a record. */
public class ImageAttributeInstance implements IRecordField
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

	@Override
	public ObjectAttribute getApiField()
	{
		return attribute;
	}

	@Override
	public String getApiValue()
	{
		// A missing image gives a null value instead of failing.
		return image == null ? null : image.getSystemFileName();
	}
}
