/*
 * Looks up site palette texts in a resource bundle for the current SXDLocale. A missing key or
 * bundle gives a marked text instead of an exception, so the caller never has to handle the lookup
 * failing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Texts of the site palette, read from sitepalette.properties of this package.
 */
public final class SitePaletteStrings {

	private static final String BUNDLE_NAME =
			"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.sitepalette";

	private SitePaletteStrings() {
	}

	public static String getString(String key) {
		try {
			// The bundle is fetched on every call with the locale current at that moment, so a
			// locale change applies to the next lookup.
			return ResourceBundle.getBundle(BUNDLE_NAME, SXDLocale.getCurrent()).getString(key);
		} catch (MissingResourceException e) {
			// MissingResourceException covers both an absent bundle and an absent key; a missing
			// key "title" shows as "!title!".
			return '!' + key + '!';
		}
	}
}
