/*
 * Holds one selector and an ordered map of declarations keyed by style property. Because the map
 * is keyed by property, a second add for the same property replaces its value but keeps its first
 * position in the output.
 */
package com.synezo.generator.context.css;

import com.synezo.prototyper.api.ui.StyleProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One CSS rule: a selector and its declarations; a later value replaces an earlier one.
 */
public final class CssRule {

	private final String selector;
	private final Map<StyleProperty, String> declarations = new LinkedHashMap<StyleProperty, String>();

	public CssRule(String selector) {
		this.selector = selector;
	}

	public void add(StyleProperty property, String value) {
		declarations.put(property, value);
	}

	/**
	 * Adds a value the browser computes (an IE CSS expression).
	 */
	public void addExpression(StyleProperty property, String expression) {
		// Stored like any other value, so it replaces a plain value of the same property; the
		// expression "a+b" becomes "expression(a+b)".
		declarations.put(property, "expression(" + expression + ")");
	}

	public String getSelector() {
		return selector;
	}

	/**
	 * @return the declarations as "name: value"
	 */
	public List<String> getDeclarations() {
		List<String> result = new ArrayList<String>();
		for (Map.Entry<StyleProperty, String> entry : declarations.entrySet()) {
			// Each string joins the property's CSS name and its stored value, for example
			// "opacity: 0.7".
			result.add(entry.getKey().getCssName() + ": " + entry.getValue());
		}
		return result;
	}
}
