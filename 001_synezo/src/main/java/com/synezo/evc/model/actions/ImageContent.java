/*
 * Shows an image chosen either as a file or as a business object attribute. Only the file is
 * reported to the API, by its system file name, or null when none is set.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;

/**
 * Widget showing an image, either a file or the value of a business object attribute.
 */
public class ImageContent extends AbstractWidgetItem {

	private EVCImage image;

	private ObjectAttribute objectAttribute;

	public ImageContent(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	public EVCImage getEVCImage() {
		return image;
	}

	public void setEVCImage(EVCImage image) {
		this.image = image;
		// CropImageAction.CROP_PROPERTY: a crop in progress stays on while it changes the image
		firePropertyChange("_property_crop_image", null, image);
	}

	public ObjectAttribute getObjectAttribute() {
		return objectAttribute;
	}

	public void setObjectAttribute(ObjectAttribute objectAttribute) {
		this.objectAttribute = objectAttribute;
	}

	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.IMAGE;
	}

	@Override
	public String getApiImage() {
		return image == null ? null : image.getSystemFileName();
	}
}
