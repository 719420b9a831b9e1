/*
 * Base of the form-field styles. Each subclass passes a fixed id, and getId returns it unchanged
 * as the model identifier.
 */
package com.synezo.evc.model.businessObjects.style;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * How a form field shows its attribute (text input, drop down, check box...). Each style is a
 * single shared instance; fields using it listen to it for layout changes.
 */
public abstract class Style extends AbstractModel {
	private final String id;

	protected Style(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}
}
