/*
 * A label and a selector string that templates read through the getters; the fields are set
 * directly from within the package, and transient keeps them out of Java serialization.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.context.ContextModel;

/**
 * An entry of the index's highlight menu: a label and the CSS selector of the components it
 * highlights.
 */
public final class ModelHighlightOptions extends ContextModel {

	protected transient String name;
	protected transient String options;

	protected ModelHighlightOptions() {
	}

	public String getName() {
		return name;
	}

	public String getOptions() {
		return options;
	}
}
