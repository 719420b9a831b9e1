/*
 * Converts text to and from the five predefined XML entities, and strips characters that XML 1.0
 * cannot hold. CHARS and ENTITIES are parallel arrays, so the same index links a character to its
 * entity. All three methods return null for null.
 */
package com.synezo.util.xml;

import org.jdom.Verifier;

/**
 * Escaping of the values stored in the program's XML files.
 */
public class XMLUtils {

	/**
	 * Must stay index-aligned with ENTITIES.
	 */
	private static final String[] CHARS = { "&", "<", ">", "\"", "'" };

	private static final String[] ENTITIES = { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };

	/** Replaces the XML special characters by their entities; null stays null. */
	public static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			String c = String.valueOf(text.charAt(i));
			int k = indexOf(CHARS, c);
			// Each character is looked up on its own, so "a<b" becomes a&lt;b, and an existing
			// entity is escaped again: &amp; becomes &amp;amp;.
			out.append(k < 0 ? c : ENTITIES[k]);
		}
		return out.toString();
	}

	/** Inverse of escapeXml: the five entities become characters again; null stays null. */
	public static String unescapeXml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int k = -1;
			if (text.charAt(i) == '&') {
				// Entities are tried only at '&'; the first one that starts here wins, and the
				// index then jumps past it. An unknown sequence such as &nbsp; is copied one
				// character at a time, so unescapeXml(escapeXml(s)) gives back s.
				for (int e = 0; e < ENTITIES.length && k < 0; e++) {
					if (text.startsWith(ENTITIES[e], i)) {
						k = e;
					}
				}
			}
			if (k < 0) {
				out.append(text.charAt(i++));
			} else {
				out.append(CHARS[k]);
				i += ENTITIES[k].length();
			}
		}
		return out.toString();
	}

	/** Drops the characters that an XML 1.0 document cannot hold. */
	public static String removeUnsupportedChars(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		// Steps by code point so that a surrogate pair is checked as one character; a lone
		// surrogate, and control characters below 0x20 other than tab, line feed and carriage
		// return, fail isXMLCharacter and are dropped.
		for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
			int c = text.codePointAt(i);
			if (Verifier.isXMLCharacter(c)) {
				out.appendCodePoint(c);
			}
		}
		return out.toString();
	}

	private static int indexOf(String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
}
