/*
 * Resolves program texts from the messages bundle for the current SXDLocale; the three public
 * methods share one lookup.
 */
package com.synezo.evc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Texts of the program, read from com/synezo/evc/messages.properties. An unknown key is returned
 * as it is, so callers may also pass a finished text (as some Usernote error types do).
 */
public final class Messages {

	private static final String BUNDLE_NAME = "com.synezo.evc.messages";

	private Messages() {
	}

	/**
	 * The locale is read on every call, so a locale switch applies to the next lookup; a missing
	 * bundle or a missing key both return the key unchanged.
	 */
	public static String getString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME, SXDLocale.getCurrent()).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String get(String key) {
		return getString(key);
	}

	public static String getMessage(String key) {
		return getString(key);
	}
}
