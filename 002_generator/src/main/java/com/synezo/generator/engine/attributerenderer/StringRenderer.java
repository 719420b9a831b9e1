/*
 * Extends StringTemplate's string renderer with two escaping formats and passes every other format
 * to the superclass.
 */
package com.synezo.generator.engine.attributerenderer;

import java.util.Locale;

/**
 * The template string renderer plus the formats "html": text or attribute value in HTML, and
 * "js": the content of a double-quoted JavaScript or JSON string.
 */
public final class StringRenderer extends org.stringtemplate.v4.StringRenderer {

	@Override
	public String toString(Object value, String formatString, Locale locale) {
		if ("html".equals(formatString)) {
			// Quotes are escaped as well, so the value can stand inside a double-quoted attribute;
			// String.valueOf turns null into "null".
			return escapeHTML(String.valueOf(value)).replace("\"", "&quot;");
		}
		if (!"js".equals(formatString)) {
			return super.toString(value, formatString, locale);
		}
		String text = String.valueOf(value);
		StringBuilder result = new StringBuilder(text.length() + 8);
		for (char c : text.toCharArray()) {
			switch (c) {
			case '"': result.append("\\\""); break;
			case '\\': result.append("\\\\"); break;
			case '\n': result.append("\\n"); break;
			case '\r': result.append("\\r"); break;
			case '\t': result.append("\\t"); break;
			default:
				// "<" too, so "</script>" cannot end an enclosing script element
				if (c < ' ' || c == '<' || c == '\u2028' || c == '\u2029') {
					result.append(String.format("\\u%04x", (int) c));
				} else {
					result.append(c);
				}
			}
		}
		return result.toString();
	}
}
