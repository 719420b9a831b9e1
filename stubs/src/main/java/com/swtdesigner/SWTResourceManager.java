// Stand-in for com.swtdesigner.SWTResourceManager, the SWT Designer resource cache (not served by
// any reachable registry); only the members this program calls. Resources are made on the current
// display once per key and kept for the life of the program.
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();
	private static final Map<String, Font> fonts = new HashMap<String, Font>();
	private static final Map<Font, Font> boldFonts = new HashMap<Font, Font>();

	public static Color getColor(int r, int g, int b) {
		return getColor(new RGB(r, g, b));
	}

	public static Color getColor(RGB rgb) {
		Color color = colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	/** Same as getColor(RGB). */
	public static Color a(RGB rgb) {
		return getColor(rgb);
	}

	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getCurrent(), name, size, style);
			fonts.put(key, font);
		}
		return font;
	}

	/** SWT has no portable strike-out/underline font attribute; callers pass false for both. */
	public static Font getFont(String name, int size, int style, boolean strikeout, boolean underline) {
		// Ignores strikeout and underline, which the library's version applies where the platform
		// allows.
		return getFont(name, size, style);
	}

	/** The given font with the bold style added. */
	public static Font getBoldFont(Font base) {
		Font font = boldFonts.get(base);
		if (font == null) {
			// Keeps each existing style and adds bold; the library's version uses the first font
			// data with bold as the only style.
			FontData[] data = base.getFontData();
			for (FontData fd : data)
				fd.setStyle(fd.getStyle() | SWT.BOLD);
			font = new Font(Display.getCurrent(), data);
			boldFonts.put(base, font);
		}
		return font;
	}

	/** The display's shared cursor of the given SWT.CURSOR_* kind. */
	public static Cursor getCursor(int id) {
		return Display.getCurrent().getSystemCursor(id);
	}
}
