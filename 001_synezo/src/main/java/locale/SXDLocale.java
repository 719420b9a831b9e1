/*
 * Non-instantiable holder that returns the fixed Locale.ENGLISH to any code asking for the
 * program's locale.
 */
package locale;

import java.util.Locale;

/**
 * Supplies the locale every resource bundle of the program is read in.
 */
public final class SXDLocale {

	/** The shipped bundles are English. */
	private static final Locale CURRENT = Locale.ENGLISH;

	private SXDLocale() {
	}

	public static Locale getCurrent() {
		return CURRENT;
	}
}
