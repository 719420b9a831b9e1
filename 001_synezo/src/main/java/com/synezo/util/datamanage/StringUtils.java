/*
 * Joins the values with ", " using their text, with "null" for a null entry. An empty list gives
 * an empty string.
 */
package com.synezo.util.datamanage;

import java.util.List;

/**
 * Text helpers for model values.
 */
public class StringUtils {

	/** The values of a list as text, separated by ", ". */
	public static String getStringFromList(List<Object> values) {
		StringBuilder out = new StringBuilder();
		for (Object value : values) {
			if (out.length() > 0) {
				out.append(", ");
			}
			out.append(value);
		}
		return out.toString();
	}
}
